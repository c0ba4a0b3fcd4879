/*
 * Every overload shows a short toast through the context held by RippleApi, and any Context
 * argument passed in is ignored.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.evterio.base.RippleApi;

/** Short toasts on the application context. */
public class ToastUtils {

    public static void show(String msg) {
        // Toast needs a thread with a Looper, so callers use the main thread.
        Toast.makeText(RippleApi.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) { show(msg); }

    public static void showToast(Context context, String msg) { show(msg); }

    public static void show(Context context, String msg) { show(msg); }
}
