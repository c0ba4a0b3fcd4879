/*
 * Writes to android.util.Log with the tag given. debug, log, logDebug and print go to d; info and
 * logInfo go to i; error goes to e.
 */
package com.evterio.base.utils;

import android.util.Log;

/**
 * The app's logging. One real method per level (d, i, e); the other names the code calls hand on
 * to them.
 */
public class LogUtils {
    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", because Log does not accept a
        // null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) { d(tag, msg); }

    public static void log(String tag, String msg) { d(tag, msg); }

    public static void logDebug(String tag, String msg) { d(tag, msg); }

    public static void print(String tag, String msg) { d(tag, msg); }

    public static void info(String tag, String msg) { i(tag, msg); }

    public static void logInfo(String tag, String msg) { i(tag, msg); }

    public static void error(String tag, String msg) { e(tag, msg); }
}
