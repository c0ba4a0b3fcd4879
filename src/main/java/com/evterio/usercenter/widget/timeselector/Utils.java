/*
 * Null-or-zero-length check; text made only of whitespace counts as not empty.
 */
package com.evterio.usercenter.widget.timeselector;

public class Utils {
    public static class TextUtil {
        public static boolean isEmpty(String text) {
            return text == null || text.length() == 0;
        }
    }
}
