package com.evterio.base.musicplay;

import com.evterio.base.RippleApi;

/**
 * The app's read-aloud player as screens reach it without holding the service.
 */
public class MusicPlayer {

    /** Lets go of the current track: the play service stops and unloads it. */
    public static void release() {
        PlayService service = RippleApi.getInstance().getPlayService();
        if (service != null) {
            service.stop();
        }
    }
}
