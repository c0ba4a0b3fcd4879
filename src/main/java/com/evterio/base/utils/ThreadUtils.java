/*
 * Every post goes through one Handler bound to the main Looper at class load, so work can be
 * queued from any thread and later dropped.
 */
package com.evterio.base.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work later on the main thread. */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Runs the work now when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the work runs before this returns. Elsewhere it runs later, so the
        // caller cannot rely on its effects right away.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Drops every pending post of this runnable. */
    public static void remove(Runnable runnable) {
        // Removal matches the same Runnable instance that was posted.
        MAIN.removeCallbacks(runnable);
    }

    /** Drops every pending post. */
    public static void removeCallbacks() {
        // A null token clears every runnable and message on the shared Handler, including posts
        // made by other callers.
        MAIN.removeCallbacksAndMessages(null);
    }
}
