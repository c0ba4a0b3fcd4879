/*
 * Both methods only write a debug log line through LogUtils; they keep no state and make no other
 * call.
 */
package com.evterio.base.umeng.analytics;

import android.content.Context;

import com.evterio.base.utils.LogUtils;

/** Stand-in for the UMeng analytics SDK, which can't be had: it records and sends nothing. */
public class UMengAnalyticsApi {
    public static void initUmengSDK(Context context) {
        LogUtils.d("UMengAnalyticsApi", "analytics stand-in started");
    }

    /** The account's sign-off; the stand-in only logs it. */
    public static void onProfileSignOff() {
        LogUtils.d("UMengAnalyticsApi", "profile signed off");
    }
}
