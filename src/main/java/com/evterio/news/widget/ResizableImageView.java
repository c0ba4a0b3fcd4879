/*
 * ImageView that, once it holds a drawable, takes the width offered by its parent and picks a
 * height that keeps the drawable's aspect ratio. Without a drawable it measures like a plain
 * ImageView.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = this.getDrawable();
        if (d != null) {
            // Only the size part of the spec is used, whatever its mode. Example: a width of 1080
            // and an 800×600 drawable give ceil(1080·600/800) = 810.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // 高度根据使得图片的宽度充满屏幕计算而得
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            this.setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
