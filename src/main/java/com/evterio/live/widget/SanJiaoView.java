/*
 * Draws a filled triangle pointing up, down, right or left inside a box whose size, color and
 * direction come from styled attributes. The defaults are black, 50 by 50 px and up. onMeasure
 * always reports that box size regardless of the parent's constraints, and onDraw traces three
 * corners of it for the chosen direction. setColor changes the fill and repaints.
 */
package com.evterio.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evterio.live.R;

public class SanJiaoView extends View {
    private Paint paint = new Paint();
    private int color = Color.BLACK;
    /**
     * Pixel size of both the drawn triangle and the measured view; attribute dimensions are
     * truncated to int.
     */
    private int width = 50, height = 50;
    private final int directionUp = 0, directionDown = 1, directionRight = 2, directionLeft = 3;
    private int direction = directionUp;


    public SanJiaoView(Context context) {
        super(context);
    }

    public SanJiaoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Only the two-argument constructor reads attributes; a view built in code keeps the
        // defaults.
        TypedArray arr =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.SanJiaoView, 0, 0);
        color = arr.getColor(R.styleable.SanJiaoView_sjv_color, color);
        width = (int) arr.getDimension(R.styleable.SanJiaoView_sjv_resolutionWidth, width);
        height = (int) arr.getDimension(R.styleable.SanJiaoView_sjv_resolutionHeight, height);
        direction = arr.getInt(R.styleable.SanJiaoView_sjv_direction, direction);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        // A direction outside 0 to 3 matches no case, which leaves the path empty so nothing is
        // drawn.
        switch (direction) {
            //上
            case directionUp:
                path.moveTo(0, height);
                path.lineTo(width, height);
                // With the default 50 by 50 box the corners are (0,50), (50,50) and (25,0); an odd
                // width rounds the apex down, so 51 gives 25.
                path.lineTo(width / 2, 0);
                break;
            //下
            case directionDown:
                path.moveTo(0, 0);
                path.lineTo(width / 2, height);
                path.lineTo(width, 0);
                break;
            //右边，箭头指向右
            case directionRight:
                path.moveTo(0, 0);
                path.lineTo(0, height);
                path.lineTo(width, height / 2);
                break;
            //左边，箭头指向左
            case directionLeft:
                path.moveTo(0, height / 2);
                path.lineTo(width, height);
                path.lineTo(width, 0);
                break;
        }


        // Closing joins the last corner back to the first, giving the triangle its third edge.
        path.close();
        canvas.drawPath(path, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size the parent allowed, so layout width and height settings do not change
        // the box.
        setMeasuredDimension(width, height);
    }

    public void setColor(int color) {
        this.color = color;
        // postInvalidate allows this call from a non-UI thread; the new color is applied on the
        // next draw.
        postInvalidate();
    }
}
