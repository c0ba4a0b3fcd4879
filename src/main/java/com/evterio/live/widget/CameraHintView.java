/*
 * Draws a rectangle outline two density-independent pixels thick, inset so it stays inside the
 * view's bounds.
 */
package com.evterio.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The focus mark shown where the anchor touched the camera preview: a square outline. */
public class CameraHintView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CameraHintView(Context context) {
        this(context, null);
    }

    public CameraHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#61F2F7"));
        // This is 2 dp in pixels: at density 3 the stroke is 6 pixels wide.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke straddles the rectangle's edge, so insetting by the full width keeps it
        // inside. A 100-pixel view with a 6-pixel stroke gets edges 6 to 94, painted from 3 to 97.
        float inset = paint.getStrokeWidth();
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
