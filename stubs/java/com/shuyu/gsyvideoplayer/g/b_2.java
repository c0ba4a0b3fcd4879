// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack, known to the
// app by its short name g.b_2), which no registry serves in a support-library build. The app
// overrides its short-named methods; each event hands on to one of them.
package com.shuyu.gsyvideoplayer.g;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * A callback doing nothing for each event, to override where needed: {@link #f} when preparing
 * starts, {@link #l} when prepared, {@link #d} when playback reaches the end.
 */
public class b_2 implements VideoAllCallBack {

    @Override
    public final void onStartPrepared(String url, Object... objects) {
        f(url, objects);
    }

    @Override
    public final void onPrepared(String url, Object... objects) {
        l(url, objects);
    }

    @Override
    public final void onAutoComplete(String url, Object... objects) {
        d(url, objects);
    }

    /** Playback reached the end. */
    public void d(String url, Object... objects) {
    }

    /** Preparing has started. */
    public void f(String url, Object... objects) {
    }

    /** Prepared; playback starts. */
    public void l(String url, Object... objects) {
    }
}
