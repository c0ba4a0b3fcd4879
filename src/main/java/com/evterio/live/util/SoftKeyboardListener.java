/*
 * Listens to global layouts of the activity's decor view. keyboardHeight is zero while the
 * keyboard is hidden and holds the reported height while it is shown, so each show and each hide
 * is reported once.
 */
package com.evterio.live.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard shows or hides over an activity, with its height in pixels: the
 * part of the window's height that its visible frame lost. Added as a global layout listener.
 */
public abstract class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View root;
    private int keyboardHeight;

    public SoftKeyboardListener(Activity activity) {
        root = activity.getWindow().getDecorView();
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight() - visible.bottom;
        // A loss of more than a quarter of the view's height counts as a keyboard. For example,
        // height 2000 with visible bottom 1200 gives 800 > 500, so it is shown, while a 120-pixel
        // bar gives 120 < 500, so it is hidden.
        boolean shown = height > root.getHeight() / 4;
        if (shown && keyboardHeight == 0) {
            keyboardHeight = height;
            onKeyboardShow(height);
        } else if (!shown && keyboardHeight != 0) {
            // The hide call gets the height reported at show, because a later change while the
            // keyboard is shown is not reported.
            int was = keyboardHeight;
            keyboardHeight = 0;
            onKeyboardHide(was);
        }
    }

    protected abstract void onKeyboardShow(int keyboardHeight);

    protected abstract void onKeyboardHide(int keyboardHeight);
}
