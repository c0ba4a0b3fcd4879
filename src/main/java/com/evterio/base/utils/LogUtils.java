package com.evterio.base.utils;

import android.util.Log;

/** The app's logging. */
public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
