/*
 * Lazily makes one UMengShareApi and logs when it does; getInstance is synchronized, so concurrent
 * first calls still make just one.
 */
package com.evterio.share.umeng;

import com.evterio.base.utils.LogUtils;

/** Stand-in for the UMeng share SDK's start, which can't be had; sharing goes through ShareManager. */
public class UMengShareApi {
    private static UMengShareApi instance;

    private UMengShareApi() {
        LogUtils.d("UMengShareApi", "share stand-in started");
    }

    public static synchronized UMengShareApi getInstance() {
        if (instance == null) {
            instance = new UMengShareApi();
        }
        return instance;
    }
}
