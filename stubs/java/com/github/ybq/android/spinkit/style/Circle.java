/*
 * Stand-in for SpinKit's circle spinner (the library is not served): a ring of dots drawn in one
 * colour; while started, the lit dot moves on each time the spinner is drawn again.
 */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public class Circle extends Drawable implements Animatable {

    private static final int DOTS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        // Nothing here schedules the next frame, so the lit dot moves only when something else
        // redraws. SpinKit's Circle runs its own animation and keeps redrawing until it is
        // stopped.
        int lead = running ? (int) (SystemClock.uptimeMillis() / 80 % DOTS) : 0;
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            paint.setAlpha(i == lead ? 255 : 90);
            canvas.drawCircle(bounds.exactCenterX() + (float) Math.sin(angle) * radius * 0.8f,
                    bounds.exactCenterY() - (float) Math.cos(angle) * radius * 0.8f, radius / 8f, paint);
        }
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
