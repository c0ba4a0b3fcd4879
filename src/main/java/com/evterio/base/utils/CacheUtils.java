/*
 * clearAll empties both cache folders with a recursive delete that removes each child's contents
 * before the child itself.
 */
package com.evterio.base.utils;

import android.content.Context;

import com.evterio.base.RippleApi;

import java.io.File;

/** The app's cached files. */
public class CacheUtils {

    /** Deletes everything in the app's cache folders, internal and external; the folders stay. */
    public static void clearAll() {
        Context context = RippleApi.getInstance().getContext();
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a plain file or an unreadable folder, and the external folder
        // itself can be null; each of these ends the recursion.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            // Runs after the recursion because File.delete fails on a folder that still has
            // entries.
            file.delete();
        }
    }
}
