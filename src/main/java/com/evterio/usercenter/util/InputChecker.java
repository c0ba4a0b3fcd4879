/*
 * Static text checks with no state.
 */
package com.evterio.usercenter.util;

import android.text.TextUtils;

/**
 * Checks on what the user typed or what a profile holds.
 */
public class InputChecker {

    /**
     * A name is usable when it has some text other than blanks.
     */
    public static boolean isValidName(String name) {
        // null fails TextUtils.isEmpty. trim then rejects input made only of spaces or control
        // characters, so "  " fails and " a " passes.
        return !TextUtils.isEmpty(name) && name.trim().length() > 0;
    }
}
