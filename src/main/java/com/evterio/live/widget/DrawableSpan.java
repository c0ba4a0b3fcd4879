/*
 * Puts a Drawable into text as an ImageSpan whose bottom sits on the text's baseline rather than
 * the line's bottom.
 */
package com.evterio.live.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** A picture (such as the official badge) put in a chat line, aligned with the text's baseline. */
public class DrawableSpan extends ImageSpan {

    public DrawableSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
