/*
 * Classifies image addresses with plain string tests: a GIF by its path suffix, a network address
 * by an http or https scheme, and a local one by a file or content scheme or an existing file.
 * These tests combine into the two display choices, and getUrlParam pulls a raw query value out by
 * text search.
 */
package com.evterio.base.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/** Predicates on image URLs and paths. */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** Whether the path part of the URL (before any '?') ends in ".gif", in any case. */
    public static boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Cutting at the first '?' stops a query from hiding the suffix: "a.GIF?w=100" is tested
        // as "a.gif" and counts as a GIF.
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        // Locale.ROOT keeps the lowercasing independent of the device language.
        return path.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    public static boolean isGifUrl(String url) { return isGif(url); }

    /** Whether this is an http(s) address. */
    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isNetUrl(String url) { return isUrl(url); }

    /** Whether this names a file on the device: a file:// or content:// URI or an existing path. */
    public static boolean isLocalUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The existence check touches the file system on the calling thread. The scheme tests here
        // are case-sensitive, unlike the ones in isUrl.
        return url.startsWith("file://") || url.startsWith("content://") || new File(url).exists();
    }

    /**
     * Whether the image is shown from its own address rather than a sized thumbnail: GIFs (so they
     * keep animating) and files on the device (no server can size them).
     */
    public static boolean shouldUseOriginal(String url) {
        return isGif(url) || isLocalUrl(url);
    }

    /** Whether the splash image is stretched to the screen instead of cropped: GIFs are. */
    public static boolean needsFitXY(String url) { return isGif(url); }

    /** The value that follows key (such as "docid=") in url, up to the next '&'; "" when absent. */
    public static String getUrlParam(String url, String key) {
        // The key is matched as plain text at its first occurrence anywhere in url. For
        // "x?docid=42&t=1" and "docid=", start moves past the key to "42" and end stops at the
        // next '&', giving "42". With no '&' after it the rest of url is returned, and a null or
        // empty url gives "".
        int start = TextUtils.isEmpty(url) ? -1 : url.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = url.indexOf('&', start);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }
}
