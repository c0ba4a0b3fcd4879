// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.Debuger), which no registry serves in
// a support-library build.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * The player's log.
 */
public class Debuger {
    private static boolean enabled;

    /** Turns the player's debug log on. */
    public static void enable() {
        enabled = true;
    }

    public static void printfError(String message) {
        if (enabled) {
            Log.e("GSYVideoPlayer", message);
        }
    }

    public static void printfError(String tag, String message) {
        // This overload logs even before enable() is called; in the library it also checks the
        // debug flag.
        Log.e(tag, message);
    }
}
