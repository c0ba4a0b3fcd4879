/*
 * Keeps the set of read article ids in memory, filled once from a single comma-joined preference
 * value when the single instance is first made. Every newly added id rewrites that whole value,
 * and isRead only looks in memory.
 */
package com.evterio.base.utils;

import android.text.TextUtils;

import com.evterio.base.manager.sp.SpManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** The ids of the articles the user has opened, kept in the preferences across starts. */
public class ReadRecordUtils {

    private static final String KEY = "READ_RECORD_IDS";
    private static ReadRecordUtils instance;

    private final Set<String> ids = new LinkedHashSet<>();

    private ReadRecordUtils() {
        String saved = SpManager.getInstance().get(KEY);
        if (!TextUtils.isEmpty(saved)) {
            // String.split drops trailing empty strings, so a stored value of "a,b" loads exactly
            // the two ids a and b.
            ids.addAll(Arrays.asList(saved.split(",")));
        }
    }

    public static synchronized ReadRecordUtils getInstance() {
        if (instance == null) {
            instance = new ReadRecordUtils();
        }
        return instance;
    }

    public boolean isRead(String id) {
        return ids.contains(id);
    }

    public void markRead(String id) {
        // add returns false for an id already present, so opening an article again writes nothing.
        // LinkedHashSet keeps first-read order, so "a,b" plus "c" is stored as "a,b,c".
        if (ids.add(id)) {
            SpManager.getInstance().set(KEY, TextUtils.join(",", ids));
        }
    }
}
