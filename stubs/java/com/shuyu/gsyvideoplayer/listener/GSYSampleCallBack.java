// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack), which no
// registry serves in a support-library build.
package com.shuyu.gsyvideoplayer.listener;

/**
 * A callback doing nothing for each event, to override where needed: {@link #onStartPrepared}
 * when preparing starts, {@link #onPrepared} when prepared, {@link #onAutoComplete} when playback
 * reaches the end.
 */
public class GSYSampleCallBack implements VideoAllCallBack {

    /** Preparing has started. */
    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    /** Prepared; playback starts. */
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    /** Playback reached the end. */
    @Override
    public void onAutoComplete(String url, Object... objects) {
    }
}
