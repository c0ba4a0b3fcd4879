/*
 * Three window steps, each reachable under many names. setTranslucentStatus lays the content under
 * a transparent status bar, and fitStatusBar pushes a given title view below the bar by the bar's
 * height. setLightStatusBar or setStatusBarLightMode picks the icon shade. fitStatusBar is meant
 * for windows already set up by setTranslucentStatus, since only then does content start under the
 * bar. Every flag change keeps the other flags already on the decor view, so the steps can be
 * combined in any order.
 */
package com.evterio.base.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status-bar handling for the screens: lay the content out under a transparent status bar, push a
 * title bar down by the status-bar height so it is not covered, and switch the status-bar icons
 * to dark for light title bars.
 */
public class ActivityHelper {

    /** Makes the status bar transparent and lets the content be drawn under it. */
    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Android 5.0 the status bar can only be made translucent, not transparent.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        // The translucent flag must be off for setStatusBarColor to take effect, and the window
        // must draw system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // OR-ed onto the current flags, so a dark-icon flag set earlier is kept; LAYOUT_STABLE
        // keeps the layout insets the same when bars change.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Moves the view's content below the status bar: the status-bar height is added to its top
     * padding and, when the view has a fixed height, to that height as well.
     */
    public static void fitStatusBar(Activity activity, View view) {
        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a fixed height is grown; MATCH_PARENT and WRAP_CONTENT are negative, and for them
        // the padding alone makes room. Example: a 144px title bar under a 63px status bar becomes
        // 207px tall with 63px more top padding, so its content keeps its 144px.
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            view.setLayoutParams(params);
        }
        // Each call adds the height again, so call it once per view.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Dark status-bar icons, for light title bars (from Android 6.0 on). */
    public static void setLightStatusBar(Activity activity) {
        // Added to the current flags, leaving the layout flags from setTranslucentStatus in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The framework's own dimension, looked up by name. When it is not found, 0 is returned
        // and fitStatusBar changes nothing.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    // Other names callers use for the same three steps.

    public static void init(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void initWindow(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setup(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setupWindow(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setStatusBarTranslucent(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setStatusBar(Activity activity) {
        setTranslucentStatus(activity);
    }

    /**
     * Takes no colour: like the other aliases here, it makes the bar transparent.
     */
    public static void setStatusBarColor(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void setImmersive(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void immersive(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void prepare(Activity activity) {
        setTranslucentStatus(activity);
    }

    public static void applyWindowStyle(Activity activity) {
        setTranslucentStatus(activity);
    }

    /**
     * These aliases all forward to fitStatusBar and share its rule of one call per view.
     */
    public static void fitTitleLayout(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void fitTitleBar(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void fitActionBar(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void adaptStatusBar(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void adaptTopLayout(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void setTitleBarPadding(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void setTitlePadding(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void setupTitleBar(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void addStatusBarMargin(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void adjustTitleBar(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    public static void setPaddingSmart(Activity activity, View view) {
        fitStatusBar(activity, view);
    }

    /**
     * From here on, the aliases without a boolean all set dark icons through setLightStatusBar,
     * whatever their names.
     */
    public static void setStatusBarLightMode(Activity activity) {
        setLightStatusBar(activity);
    }

    /** Dark status-bar icons when light is true (from Android 6.0 on); light icons otherwise. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (light) {
            setLightStatusBar(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Forwards both ways, so false here clears dark icons just as setStatusBarLightMode does.
     */
    public static void setStatusBarMode(Activity activity, boolean light) {
        setStatusBarLightMode(activity, light);
    }

    public static void setStatusBarDark(Activity activity) {
        setLightStatusBar(activity);
    }

    public static void setStatusBarDarkFont(Activity activity) {
        setLightStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setLightStatusBar(activity);
    }

    public static void applyStatusBarMode(Activity activity) {
        setLightStatusBar(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        setLightStatusBar(activity);
    }

    /** Styles the status bar for the white title ("navigation") bar below it: dark icons. */
    public static void setNavigationBar(Activity activity) {
        setLightStatusBar(activity);
    }
}
