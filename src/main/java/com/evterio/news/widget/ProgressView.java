/*
 * A plain horizontal progress bar: it fills a rectangle from the left edge in proportion to a
 * 0–100 progress value, using the view size cached in onSizeChanged and redrawing whenever
 * setProgress is called.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint paint;

    private int viewWidth;

    private int viewHeight;

    /**
     * Progress is treated as a percentage but is never clamped, so values above 100 draw past the
     * view's right edge.
     */
    private int progress;

    public ProgressView(Context context){
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs ){
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The multiplication happens before the integer division, so fractions are not lost early:
        // a 300 px wide view at progress 40 fills 300*40/100 = 120 px.
        canvas.drawRect(0, 0, viewWidth * progress / 100, viewHeight, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setColor(int color){
        paint.setColor(color);
    }

    public void setProgress(int progress){
        this.progress = progress;
        // invalidate schedules onDraw, so the new fill width shows on the next frame.
        invalidate();
    }
}
