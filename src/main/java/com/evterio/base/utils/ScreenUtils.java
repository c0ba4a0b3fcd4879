/*
 * Converts dp to whole pixels through one rounding helper, taking the density from a Context's
 * resources or from the system's. It also reports the display size in pixels, and the other names
 * only forward to these methods.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** dp to px and the screen size. Without a Context the system display metrics are used. */
public class ScreenUtils {

    public static int dp2px(float dp) {
        return toPx(Resources.getSystem().getDisplayMetrics(), dp);
    }

    public static int dpToPx(float dp) { return dp2px(dp); }

    public static int dpToPx(Context context, float dp) { return dip2px(context, dp); }

    public static int dp2px(Context context, float dp) { return dip2px(context, dp); }

    public static int dip2px(Context context, float dp) {
        return toPx(context.getResources().getDisplayMetrics(), dp);
    }

    public static int dipToPx(Context context, float dp) { return dip2px(context, dp); }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenWidth(Context context) { return getScreenWidth(context); }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before the cast rounds half up for positive values: 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.0, so 28. For negative dp the cast truncates toward zero, so -10dp gives
     * -27.
     */
    private static int toPx(DisplayMetrics metrics, float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }
}
