/*
 * Decodes a drawable resource and scales it to an exact size.
 */
package com.evterio.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class ImageUtils {

    private ImageUtils() {
    }

    /** The drawable resource as a bitmap of the given size; an empty one when it is no bitmap. */
    public static Bitmap getScaledImage(Context context, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            // Sizes of 0 or less are raised to 1 because createBitmap rejects them; a new
            // ARGB_8888 bitmap starts fully transparent.
            return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        }
        // filter true smooths the scaling; the aspect ratio is not kept, so 100x50 scaled to 40x40
        // is squashed.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }
}
