/*
 * Replaces each URLSpan in an Editable with a ClickableSpan over the same range that calls the
 * listener with the link's address.
 */
package com.evterio.live.utils.span;

import android.text.Editable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Turns the links of a text into spans that hand their address to the listener instead of
 * opening it themselves.
 */
public class LinkSpanHandler {

    private final LinkClickListener listener;

    public LinkSpanHandler(LinkClickListener listener) {
        this.listener = listener;
    }

    void handleLinks(Editable text) {
        // getSpans returns an array, so removing and adding spans inside the loop doesn't disturb
        // it. The new spans are not URLSpans, so a later call skips them.
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            final String url = link.getURL();
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.openUrl(url);
                }
            }, start, end, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
