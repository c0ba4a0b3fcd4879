/*
 * Draws a filled circle over the text, sized from the measured width, using an orange default
 * colour. setBackgroundColor changes the circle's paint colour instead of the view background.
 */
package com.evterio.base.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class PointTextView extends AppCompatTextView {


    private float centerX;
    private float centerY;
    private Paint paint = new Paint();
    private int radius = 0;
    private int viewWidth;
    private int color;

    public PointTextView(Context context) {
        super(context);
    }

    public PointTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor sets up the paint, so a view built with the one-argument
        // constructor draws with a default Paint until setBackgroundColor is called.
        initPaint();
    }

    private void initPaint() {
        color = Color.parseColor("#FF8D0B");
        //设置画笔颜色
        paint.setColor(color);
        //                设置画笔类型
        paint.setStyle(Paint.Style.FILL);
        //                设置抗锯齿
        paint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the circle is painted on top of it.
        super.onDraw(canvas);
        //        获取视图的宽度
        viewWidth = getMeasuredWidth();
//        创建圆心的X坐标
        centerX = viewWidth / 2;
//        创建圆心的Y坐标
        centerY = viewWidth / 2;
//        创建圆形的半径
        radius = viewWidth / 2;
//        绘制圆形
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // super is not called, so the view's real background stays unchanged; only the circle is
        // recoloured and redrawn.
        this.color = backgroundColor;
        paint.setColor(this.color);
        invalidate();

    }
}
