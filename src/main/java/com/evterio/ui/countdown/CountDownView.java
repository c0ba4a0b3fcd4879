/*
 * setTime replaces any running timer and renders the start value at once; ticks then redraw each
 * second, and detaching from the window stops the timer until setTime runs again.
 */
package com.evterio.ui.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to a time and shows what is left as days, hours, minutes and seconds; at zero it
 * tells its listener. A time already past shows zero and finishes at once.
 */
public class CountDownView extends TextView {

    private CountDownTimer timer;
    private OnFinishListener finishListener;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /** Starts counting down the given milliseconds. */
    public void setTime(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        // Clamped so negative input never reaches the text or the timer.
        show(Math.max(0, millis));
        timer = new CountDownTimer(Math.max(0, millis), 1000) {
            @Override
            public void onTick(long left) {
                // left is seldom a whole second; 2999 ms shows as 2 seconds because show
                // truncates.
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void show(long millis) {
        // For 90,061,000 ms: 90,061 s gives 1 day, 1 hour, 1 minute and 1 second. Days are neither
        // padded nor capped; hours wrap at 24.
        long seconds = millis / 1000;
        setText(String.format(Locale.CHINA, "%d天%02d时%02d分%02d秒",
                seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
