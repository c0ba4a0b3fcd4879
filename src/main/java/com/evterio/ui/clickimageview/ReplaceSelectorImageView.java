/*
 * ImageView that darkens its image to half brightness while pressed and restores full brightness
 * on release or cancel. It also applies an android:src given in XML explicitly.
 */
package com.evterio.ui.clickimageview;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ReplaceSelectorImageView extends AppCompatImageView {

    private int srcResId=0;

    public ReplaceSelectorImageView(Context context) {
        this(context, null);
    }

    public ReplaceSelectorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplaceSelectorImageView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super( context, attrs, defStyle);

        //获取src属性，如果属性不存在，则为0。
        if (attrs != null) {
            // Reads the android:src resource id straight from the raw attribute set. A value of 0
            // means the attribute is absent or not a resource reference.
            srcResId = attrs.getAttributeResourceValue( "http://schemas.android.com/apk/res/android",
                    "src",0);
        }
        if (srcResId!=0){
            setImageResource(srcResId);
        }
    }
    /**
     * 设置图片变暗的程度
     */
    private void applyBrightness(float factor) {
        ColorMatrix cm = new ColorMatrix();
        // Scales red, green and blue by factor and keeps alpha. With 0.5 a channel value of 200
        // becomes 100, and 1.0 restores the original colours.
        cm.setScale(factor, factor, factor, 1.0f);
        this.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super still handles click and press behaviour, but returning true consumes every event,
        // so the view receives the up or cancel that restores brightness even when it is not
        // clickable.
        super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                applyBrightness(0.5f);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                applyBrightness(1.0f);
                break;

            default:
                break;

        }
        return true;
    }


}
