/*
 * A full-size dots layer sits under an inset heart image, and one animator drives both, so the
 * dots and the heart's pop always share the same 0-to-1 progress. Calling playAnimation again
 * restarts from the beginning.
 */
package com.evterio.shortvideo.widget.likebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evterio.shortvideo.R;

/**
 * The "liked" heart of a short video: playAnimation pops the heart in and bursts a ring of dots
 * around it.
 */
public class LikeAnimationView extends FrameLayout {

    /**
     * 500 ms for one whole play, dots and heart together.
     */
    private static final long DURATION = 500;

    private final DotsView dotsView;
    private final ImageView heartView;
    /**
     * Kept so a new play can cancel one still running; null until the first play.
     */
    private ValueAnimator animator;

    public LikeAnimationView(Context context) {
        this(context, null);
    }

    public LikeAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        dotsView = new DotsView(context);
        addView(dotsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        heartView = new ImageView(context);
        heartView.setImageResource(R.drawable.base_icon_like_select);
        LayoutParams heartParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // 8 dp converted to pixels and truncated; at density 3.0 the margin is 24 px on each side.
        int inset = (int) (8 * getResources().getDisplayMetrics().density);
        heartParams.setMargins(inset, inset, inset, inset);
        addView(heartView, heartParams);
    }

    public void playAnimation() {
        // Cancelling first keeps the old listener from fighting the new one over the scale and the
        // dot progress.
        if (animator != null) {
            animator.cancel();
        }
        final OvershootInterpolator overshoot = new OvershootInterpolator(3f);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                dotsView.setCurrentProgress(progress);
                // Maps progress to a scale from 0.2 up to 1.0; tension 3 makes the curve pass 1 on
                // the way, e.g. progress 0.5 gives 1.25, a scale of 1.2, before it settles at 1.0.
                float scale = 0.2f + 0.8f * overshoot.getInterpolation(progress);
                heartView.setScaleX(scale);
                heartView.setScaleY(scale);
            }
        });
        animator.start();
    }
}
