/*
 * Stores the live-room template name in the preferences through four interchangeable setters.
 * Every styling call reads it back and picks the caller's dark or light argument, so the template
 * must be saved before views are styled, since nothing is cached.
 */
package com.evterio.base.utils;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.manager.sp.SpManager;

/**
 * The live-room skin: the template of the room being opened is stored before its screen starts.
 * The "black" template is the dark skin; every other is the light one. The setters take the
 * dark skin's resource first and the light one's second.
 */
public class TextColorUtils {

    private static final String KEY = "LIVE_TEMPLATE";

    public static void saveLiveTemplate(String template) {
        SpManager.getInstance().set(KEY, template);
    }

    public static void applyTemplate(String template) { saveLiveTemplate(template); }

    public static void isNewTemplate(String template) { saveLiveTemplate(template); }

    public static void setColorTheme(String template) { saveLiveTemplate(template); }

    public static boolean isNightMode() {
        // Only the exact, case-sensitive value "black" selects the dark skin; an unset key reads
        // as "" and gives the light one.
        return "black".equals(SpManager.getInstance().get(KEY, ""));
    }

    /** The page colour of the skin, as RGB hex digits for a web page. */
    public static String getBackgroundColor() {
        // The result has no leading '#'.
        return isNightMode() ? "000000" : "ffffff";
    }

    public static void setTextColor(TextView view, int darkColor, int lightColor) {
        // The two ints are colour resource ids resolved through the view's Context, not ARGB
        // values; the same holds for setBackgroundColor.
        view.setTextColor(ContextCompat.getColor(view.getContext(), isNightMode() ? darkColor : lightColor));
    }

    public static void setBackgroundResource(View view, int darkRes, int lightRes) {
        view.setBackgroundResource(isNightMode() ? darkRes : lightRes);
    }

    public static void setBackgroundColor(View view, int darkColor, int lightColor) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), isNightMode() ? darkColor : lightColor));
    }

    public static void setImageResource(ImageView view, int darkRes, int lightRes) {
        view.setImageResource(isNightMode() ? darkRes : lightRes);
    }
}
