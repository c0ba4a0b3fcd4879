/*
 * Overlay that switches between countdown, paused and ended states inside one status container
 * inflated from a layout. Each show method makes the container and its own panel visible but never
 * hides the other panels. Callers therefore use hideAll first to show exactly one state; hideAll
 * hides the container and all three panels.
 */
package com.evterio.live.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evterio.live.R;
import com.evterio.ui.countdown.CountDownView;

public class LiveStatusView extends FrameLayout {

    private FrameLayout statusLayout;
    private LinearLayout countdownLayout;
    private LinearLayout endLayout;
    private CountDownView countDownView;
    private ImageView pausedImage;


    public LiveStatusView(@NonNull Context context) {
        this(context, null);
    }

    public LiveStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.pic_txt_live_status_view, this);

        this.statusLayout = (FrameLayout) findViewById(R.id.statusLayout);
        this.countdownLayout = (LinearLayout) findViewById(R.id.countdownLayout);
        this.endLayout = (LinearLayout) findViewById(R.id.endLayout);
        this.countDownView = (CountDownView) findViewById(R.id.countDownView);
        this.pausedImage = (ImageView) findViewById(R.id.anchorPaused);

    }

    /**
     * The finish listener is attached before the time is set, so it is in place when the countdown
     * begins; duration is passed unchanged to CountDownView.
     */
    public void showCountdown(long duration, CountDownView.OnFinishListener finishListener) {
        statusLayout.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.VISIBLE);
        countDownView.setFinishListener(finishListener);
        countDownView.setTime(duration);
    }

    public void showPaused() {
        statusLayout.setVisibility(View.VISIBLE);
        pausedImage.setVisibility(View.VISIBLE);
    }

    public void showEnd() {
        statusLayout.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the outer container as well, so the whole overlay disappears even if a panel was left
     * visible.
     */
    public void hideAll() {
        statusLayout.setVisibility(View.GONE);
        countdownLayout.setVisibility(View.GONE);

        pausedImage.setVisibility(View.GONE);
        endLayout.setVisibility(View.GONE);
    }
}
