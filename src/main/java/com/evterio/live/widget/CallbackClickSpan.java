/*
 * Makes part of a text clickable by forwarding the click, with the view clicked, to a
 * ClickCallback.
 */
package com.evterio.live.widget;

import android.text.style.ClickableSpan;
import android.view.View;

/** A clickable part of a chat line that hands the click to its callback. */
public class CallbackClickSpan extends ClickableSpan {

    private final ClickCallback callback;

    public CallbackClickSpan(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View widget) {
        // A null callback makes the span inert, so clicks do nothing.
        if (callback != null) {
            callback.onClick(widget);
        }
    }

    public interface ClickCallback {
        void onClick(View view);
    }
}
