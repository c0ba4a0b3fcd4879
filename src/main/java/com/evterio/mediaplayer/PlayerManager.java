package com.evterio.mediaplayer;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/** The players of the live rooms, all through the one GSY video manager. */
public final class PlayerManager {

    private PlayerManager() {
    }

    public static void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    /** Pauses whatever is playing. */
    public static void onPause() {
        GSYVideoManager.instance().pause();
    }
}
