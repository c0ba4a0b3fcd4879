// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack), which no
// registry serves in a support-library build.
package com.shuyu.gsyvideoplayer.listener;

/**
 * A callback doing nothing for each event, to override where needed: {@link #onStartPrepared}
 * when preparing starts, {@link #onPrepared} when prepared, {@link #onAutoComplete} when playback
 * reaches the end, {@link #onClickStartIcon} when the start button starts a video, and
 * {@link #onEnterFullscreen} / {@link #onQuitFullscreen} around full screen.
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

    /** The start button started a video. */
    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    /** The video went full screen; objects[1] is the full-screen player. */
    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    /** The video left full screen. */
    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
