/*
 * Every public time method goes through parse, which accepts 10- or 13-digit epoch values or text
 * in one of three patterns and returns null for anything else. Callers turn that null into "",
 * false or 0, or return the text unchanged. formatTime measures the distance to now in fixed
 * units, and the other format names hand on to it.
 */
package com.evterio.base.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them ("yyyy-MM-dd HH:mm:ss", also without seconds or time of day, or
 * epoch seconds/milliseconds) and their relative display text: 刚刚, N分钟前, N小时前, N天前, then the date.
 */
public class DateUtils {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    /**
     * Longest pattern first: parse accepts the first pattern that reads the text from its start,
     * so putting "yyyy-MM-dd" first would read a full time and drop the hours.
     */
    private static final String[] PATTERNS = {FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** The value that follows key (such as "docid=") in url, decoded; see StringUtils.getUrlParam. */
    public static String decodeUrlInfo(String url, String key) {
        return Uri.decode(StringUtils.getUrlParam(url, key));
    }

    /** Relative text for a server time; text that is no time comes back unchanged, null as "". */
    public static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A future time, or one a week old or more, shows as its date instead of a relative text.
        if (diff < 0 || diff >= 7 * DAY) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            // Whole units, rounded down: 150 seconds gives 2分钟前, and 90 minutes gives 1小时前.
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }

    public static String format(String time) { return formatTime(time); }

    public static String formatDateTime(String time) { return formatTime(time); }

    public static String formatDate(String time) { return formatTime(time); }

    public static String formatPushTime(String time) { return formatTime(time); }

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat(FULL, Locale.CHINA).format(new Date());
    }

    /** Whether time {@code first} lies before time {@code second}; false when either is no time. */
    public static boolean isBefore(String first, String second) {
        Date a = TextUtils.isEmpty(first) ? null : parse(first);
        Date b = TextUtils.isEmpty(second) ? null : parse(second);
        return a != null && b != null && a.before(b);
    }

    public static boolean compareTwoTime(String first, String second) { return isBefore(first, second); }

    /** Seconds from time {@code earlier} to time {@code later}; 0 when either is no time. */
    public static long getTimeDiff(String later, String earlier) {
        Date a = TextUtils.isEmpty(later) ? null : parse(later);
        Date b = TextUtils.isEmpty(earlier) ? null : parse(earlier);
        // Milliseconds are divided by 1000 with integer division; a negative result means later is
        // actually the earlier time.
        return a == null || b == null ? 0 : (a.getTime() - b.getTime()) / 1000;
    }

    /** Whether a time written in the given pattern lies before now; false when it is no such time. */
    public static boolean isBeforeNow(String time, String pattern) {
        try {
            // A null time or pattern throws NullPointerException, which is caught together with
            // ParseException, so both end as false.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).before(new Date());
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    private static Date parse(String time) {
        String text = time.trim();
        // Exactly 10 digits are read as seconds and multiplied by 1000, and exactly 13 as
        // milliseconds; any other digit count goes on to the patterns.
        if (text.matches("\\d{10}|\\d{13}")) {
            long value = Long.parseLong(text);
            return new Date(text.length() == 10 ? value * 1000 : value);
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException ignored) {
                // try the next, shorter pattern
            }
        }
        return null;
    }
}
