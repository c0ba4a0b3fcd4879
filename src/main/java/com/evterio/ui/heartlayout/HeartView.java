/*
 * Each addHeart builds its own image and animator set, so hearts overlap freely; every heart
 * removes itself when its animation ends, so only hearts still in flight stay as children.
 */
package com.evterio.ui.heartlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * The floating hearts of a live room's likes: each heart added rises from the bottom of the view,
 * drifting sideways, and fades out.
 */
public class HeartView extends FrameLayout {

    private static final long RISE_MILLIS = 2000;
    private final Random random = new Random();
    private int heartResource;

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeartResource(int resId) {
        this.heartResource = resId;
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(heartResource);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // An unmeasured view has height 0, so 600 px is used then; a 1000 px tall view moves each
        // heart up 800 px.
        float height = getHeight() > 0 ? getHeight() : 600;
        AnimatorSet set = new AnimatorSet();
        // Sideways drift is random in [-width/2, width/2): on a 300 px wide view, between -150 and
        // 150 px.
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0, -height * 0.8f),
                ObjectAnimator.ofFloat(heart, "translationX", 0, (random.nextFloat() - 0.5f) * getWidth()),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(RISE_MILLIS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Without this the faded images would stay as children.
                removeView(heart);
            }
        });
        set.start();
    }
}
