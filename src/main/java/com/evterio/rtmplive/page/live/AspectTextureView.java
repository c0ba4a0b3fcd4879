/*
 * Fits a TextureView to a width-to-height ratio: setAspectRatio stores the mode and ratio and
 * requests a new layout, and onMeasure then shrinks one measured side to match the ratio.
 */
package com.evterio.rtmplive.page.live;

import android.content.Context;
import android.view.TextureView;

/**
 * The camera preview of the RTMP push screen, measured to the pushed picture's width-to-height
 * ratio inside the space it is given.
 */
public class AspectTextureView extends TextureView {
    /** The picture fits inside the space; any other mode fills the whole space. */
    public static final int MODE_INSIDE = 0;

    private int mode = MODE_INSIDE;
    private double ratio = 0;

    public AspectTextureView(Context context) {
        super(context);
    }

    public void setAspectRatio(int mode, double ratio) {
        this.mode = mode;
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The size from super stays as it is for other modes, for a ratio not above zero, or for a
        // zero side, which the division below needs to avoid.
        if (mode != MODE_INSIDE || ratio <= 0 || width == 0 || height == 0) {
            return;
        }
        // A space wider than the picture keeps the height; a taller one keeps the width.
        if ((double) width / height > ratio) {
            width = (int) (height * ratio);
        } else {
            // With ratio 16/9 in a 1080 by 1920 space, 0.5625 is not above 1.777, so height
            // becomes 1080 / 1.777, truncated to 607.
            height = (int) (width / ratio);
        }
        setMeasuredDimension(width, height);
    }
}
