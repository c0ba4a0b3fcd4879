// Stand-in for GSYVideoPlayer: the short name d_2 under which the app reaches
// com.shuyu.gsyvideoplayer.GSYVideoManager. It hands on to that class.
package com.shuyu.gsyvideoplayer;

/**
 * The short name of {@link GSYVideoManager}.
 */
public final class d_2 {
    private d_2() {
    }

    /** Same as {@link GSYVideoManager#releaseAllVideos()}. */
    public static void o() {
        GSYVideoManager.releaseAllVideos();
    }
}
