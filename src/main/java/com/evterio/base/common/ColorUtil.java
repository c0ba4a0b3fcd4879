/*
 * Delegates straight to MainColorUtils.getMainColor with no caching or fallback, so the result is
 * whatever that call returns.
 */
package com.evterio.base.common;

import android.content.Context;

import com.evterio.base.business.MainColorUtils;

/** The theme colour of the app: the main colour the server set, see {@link MainColorUtils}. */
public class ColorUtil {

    public static int getThemeColor(Context context) {
        return MainColorUtils.getMainColor(context);
    }
}
