/*
 * Measures each named page's visible time with the elapsed-realtime clock, which ignores
 * wall-clock changes; start stores a timestamp under the page name, and stop logs the difference.
 */
package com.evterio.base.analytics.page;

import android.os.SystemClock;

import com.evterio.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Times how long a page stays on screen: onPageStart notes when the page was shown, onPageStop
 * logs the time since then. The analytics SDK it would report to is a stand-in, so the visit is
 * logged only.
 */
public class PageTracker {

    public static final String MINE_PAGE = "MinePage";

    private static final String TAG = "PageTracker";
    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void onPageStart(String page) {
        startTimes.put(page, SystemClock.elapsedRealtime());
    }

    public static void onPageStop(String page) {
        // remove clears the entry, so a stop with no prior start, or a second stop, logs nothing.
        Long start = startTimes.remove(page);
        if (start != null) {
            LogUtils.d(TAG, page + " shown for " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
