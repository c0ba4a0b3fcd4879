/*
 * Wraps an already decoded bitmap, so the caller sizes the picture before it enters the line.
 */
package com.evterio.ui.chat.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/** A picture (such as a gift) put in a chat line, centred on the text. */
public class ChatImageSpan extends ImageSpan {

    public ChatImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap, ImageSpan.ALIGN_BASELINE);
    }
}
