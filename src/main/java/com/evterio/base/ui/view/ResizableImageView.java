/*
 * An image view that, when it has a drawable, keeps the width offered by its parent and sets its
 * height from the drawable's aspect ratio. Without a drawable, it measures like a normal
 * ImageView.
 */
package com.evterio.base.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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
        Drawable d = getDrawable();

        if(d!=null) {
            // 按图片宽高比计算高度，向上取整
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 1080 with a 300x200 drawable gives ceil(1080*200/300) = 720. The
            // height spec is not consulted, so the height can exceed the parent's limit.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d
                    .getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
