// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge), which no
// registry serves in a support-library build: only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

/**
 * The playback engine as a player view sees it.
 */
public interface GSYVideoViewBridge {
    /**
     * Only five of the library interface's many members are declared here.
     */
    boolean isPlaying();

    long getCurrentPosition();

    void start();

    void pause();

    void seekTo(long position);
}
