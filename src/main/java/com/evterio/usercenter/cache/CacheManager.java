/*
 * Measures and clears the app's cache by walking the internal and external cache directories
 * recursively. getCacheSize sums file lengths and formats the total in 1024-based units.
 * clearCache deletes children depth-first. A missing directory or one whose listing fails counts
 * as empty.
 */
package com.evterio.usercenter.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache: the files under its cache directories (the internal one, where the image
 * cache lives too, and the external one when there is one), their total size and their removal.
 */
public class CacheManager {

    /** The total size of the cached files, e.g. "0B", "12.5KB" or "3.2MB". */
    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        // getExternalCacheDir returns null when there is no external storage; sizeOf counts that
        // as 0.
        size += sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** Deletes every file under the cache directories; the directories themselves stay. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subfolders are emptied first because File.delete removes a directory only when it is
            // empty. A failed delete is ignored.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        // For example, 1536 bytes gives 1.5, shown as "1.5KB". Locale.US keeps the decimal mark a
        // dot.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024.0);
    }
}
