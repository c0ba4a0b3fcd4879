/*
 * Receives the address of a tapped link from LinkSpanHandler's spans.
 */
package com.evterio.live.utils.span;

/** Told the address of a link tapped in a text. */
public interface LinkClickListener {
    void openUrl(String url);
}
