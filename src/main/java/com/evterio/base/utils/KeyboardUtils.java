/*
 * Hides the keyboard through the decor view's window token, so no focused view is needed.
 * hideSoftInput and hideSoftKeyboard are other names for hideKeyboard, as showSoftInput is for
 * showKeyboard.
 */
package com.evterio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard. */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) { hideKeyboard(activity); }

    public static void hideSoftKeyboard(Activity activity) { hideKeyboard(activity); }

    /** Focuses the field and opens the keyboard on it. */
    public static void showKeyboard(EditText editText) {
        // The field is focused first because the input method shows the keyboard only for the view
        // that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(EditText editText) { showKeyboard(editText); }
}
