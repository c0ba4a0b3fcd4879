/*
 * onCreate does the layout step once per screen. setStatusBar, also reached as setStatusBarStyle,
 * setImmersiveStatusBar and initStatusBar, can be called at any later time. Each call rewrites the
 * bar colour and three system UI flags, keeping any other flags already on the decor view.
 */
package com.evterio.base.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the plain (non-MVP) screens: sets the layout a subclass names through getLayoutId, and
 * colours the status bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The content layout set in onCreate; 0, the default, sets none, and the subclass calls
     * setContentView itself.
     */
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the layout is set here, a subclass that returns a layout id and also calls
        // setContentView replaces this layout with its own.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    /**
     * Colours the status bar. When translucent, the bar is transparent and the content is laid out
     * under it; otherwise the bar takes the given colour. Its icons turn dark on a light colour.
     */
    protected void setStatusBar(boolean translucent, int color) {
        Window window = getWindow();
        // The translucent flag is cleared because, while it is set, the colour given to
        // setStatusBarColor is not shown; drawing system bar backgrounds is what lets that colour
        // appear.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(translucent ? Color.TRANSPARENT : color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // When not translucent, both layout flags are taken out again, so a screen can switch back
        // to content placed below the bar.
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (isLightColor(color)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    protected void setStatusBarStyle(boolean translucent, int color) {
        setStatusBar(translucent, color);
    }

    protected void setImmersiveStatusBar(boolean translucent, int color) {
        setStatusBar(translucent, color);
    }

    protected void initStatusBar(boolean translucent, int color) {
        setStatusBar(translucent, color);
    }

    private static boolean isLightColor(int color) {
        // Weighted brightness from 0 to 1: white gives 1.0 and dark icons, while pure red gives
        // 0.299 and light icons. In translucent mode the colour is used only here.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
