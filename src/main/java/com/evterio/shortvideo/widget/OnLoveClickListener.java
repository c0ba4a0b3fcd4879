/*
 * Two callbacks with no arguments, so a listener learns only which kind of tap happened.
 */
package com.evterio.shortvideo.widget;

/**
 * Told of taps on an {@link AddLoveView}: a single tap, or a double tap that also shows a heart.
 */
public interface OnLoveClickListener {
    void onSingleClick();

    void onDoubleClick();
}
