/*
 * Static helpers: the count, duration and URL methods do their own work, while the time methods
 * only pass through to DateUtils.
 */
package com.evterio.base.utils;

/**
 * Counts as the app shows them (12000 → "1.2万"), video durations, HTML-free text, URL parameter
 * values, and the live-status time checks (handed on to {@link DateUtils}).
 */
public class NumberFormatUtils {

    /** Below 10000 the number itself; then one decimal with 万, from 10^8 with 亿 ("1.2万", "3万"). */
    public static String format(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            // 12345 gives 1.2345, shown as "1.2万", and 30000 gives "3万". Anything below 10000,
            // negatives included, is returned as it is.
            return oneDecimal(count / 10000.0) + "万";
        }
        return oneDecimal(count / 100000000.0) + "亿";
    }

    private static String oneDecimal(double value) {
        // Rounded down rather than to the nearest value, so 99999999 shows as "9999.9万" and never
        // as "10000万". Locale.ROOT keeps a point as the decimal mark, which the ".0" check relies
        // on.
        String text = String.format(java.util.Locale.ROOT, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    public static String formatCount(int count) { return format(count); }

    /** The text with HTML tags removed and &amp;nbsp; as spaces. */
    public static String format(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        // 3725 seconds gives "1:02:05" and 65 gives "01:05"; the hour is not padded.
        return h > 0 ? String.format(java.util.Locale.ROOT, "%d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.ROOT, "%02d:%02d", m, s);
    }

    /**
     * The value that follows {@code key} (e.g. "_id=") in the URL, up to the next '&amp;' or '#';
     * "" when the URL does not hold the key.
     */
    public static String getValueAfter(String url, String key) {
        // Uses the key's first occurrence anywhere in the url.
        int start = url.indexOf(key);
        if (start < 0) {
            return "";
        }
        String value = url.substring(start + key.length());
        int end = value.length();
        for (char stop : new char[]{'&', '#'}) {
            int i = value.indexOf(stop);
            // Ends at whichever of '&' and '#' comes first: in "a?x=1#t&y=2" with key "x=", the
            // value is "1".
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return value.substring(0, end);
    }

    public static String getParamValue(String url, String key) { return getValueAfter(url, key); }

    public static String getUrlParam(String url, String key) { return getValueAfter(url, key); }

    public static String getCurrentTime() { return DateUtils.getCurrentTime(); }

    public static boolean isBefore(String first, String second) { return DateUtils.isBefore(first, second); }
}
