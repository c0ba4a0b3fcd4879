/*
 * A bridge object that holds a screen context and declares no methods of its own.
 */
package com.evterio.news.page.newsdetail;

import android.content.Context;

/**
 * The object the app's web views hand to their pages under the name "android". It keeps the
 * context of the screen that shows the page.
 */
public class JsBridge {
    private final Context context;

    public JsBridge(Context context) {
        this.context = context;
    }
}
