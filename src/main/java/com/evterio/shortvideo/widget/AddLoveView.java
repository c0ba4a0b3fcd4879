/*
 * Overlays content with a layout that takes every touch itself and splits it into single and
 * double taps, reported through OnLoveClickListener. Each down is timed against the previous down.
 * A second down within 200 ms cancels any pending single tap, fires onDoubleClick and plays a
 * heart animation at the touch point. An up within 400 ms of its down, with no double tap in
 * progress, posts the single tap after 500 ms so that a following double tap can still cancel it.
 * lastTapTime, lastDownTime and suppressTap carry this state from one event to the next.
 */
package com.evterio.shortvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evterio.shortvideo.R;

import java.util.Random;

public class AddLoveView extends RelativeLayout {
    private Context context;
    private Handler handler;
    private OnLoveClickListener listener;
    /**
     * Tilt angles in degrees; a randomly chosen one is set as each heart's rotation.
     */
    float[] rotations = {-30, -20, 0, 20, 30};
    private long lastTapTime = 0;
    /**
     * Milliseconds allowed between two downs for them to count as a double tap.
     */
    private long doubleTapInterval = 200;
    long lastDownTime;
    /**
     * Set on a double-tap down so that its matching up does not post a single tap as well.
     */
    boolean suppressTap = false;


    public AddLoveView(Context context) {
        super(context);
        init(context);
    }

    public AddLoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddLoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Handler() binds to the looper of the thread that builds the view; clickRunnable is
        // posted to and removed from this handler.
        handler = new Handler();
    }

    /**
     * The interpolator returns its input unchanged, which is linear timing. With duration 0, as
     * used for the hearts, the view jumps straight to the last given angle.
     */
    public static ObjectAnimator createRotationAnimator(View view, long duration, long delay, float... value) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", value);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return animator;
    }

    public static ObjectAnimator createTranslationXAnimator(View view, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);

        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createTranslationYAnimator(View view, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator createAlphaAnimator(View view, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * General form of the helpers above for any float property name, such as scaleX or scaleY.
     */
    public static ObjectAnimator createPropertyAnimator(View target, String property, float from, float to, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super.dispatchTouchEvent is never called, so child views and this layout's onTouchEvent
        // never receive these events. getAction is compared unmasked, so secondary-pointer actions
        // fall to default.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastDownTime = System.currentTimeMillis();
                // Time since the previous down, not since the previous up. Downs at 0, 150 and 300
                // ms give a single-tap post after the first up, then a double tap at 150 and
                // another at 300. Each further down within 200 ms counts again.
                long time = lastDownTime - lastTapTime;
                lastTapTime = lastDownTime;
                if (time < doubleTapInterval) {
                    suppressTap = true;
                    handler.removeCallbacks(clickRunnable);

                    if (listener != null) {
                        listener.onDoubleClick();
                    }
                    // The heart is 200 px square. Its margins centre it on the touch point and
                    // then shift it 50 px left and 200 px up; a touch at (500, 800) gives left 350
                    // and top 500.
                    int size = 200;

                    final ImageView imageView = new ImageView(this.context);
                    RelativeLayout.LayoutParams layoutParams = new LayoutParams(size, size);
                    layoutParams.leftMargin = (int) ev.getX() - size / 2 - 50;
                    layoutParams.topMargin = (int) ev.getY() - size / 2 - 200;
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.sv_shortvideo_double_click_icon));
                    imageView.setLayoutParams(layoutParams);
                    addView(imageView);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Timeline: for 0–100 ms it shrinks from 2x to 0.9x and fades in, and the tilt
                    // is applied at once. From 150 to 200 ms it settles to 1x. From 400 ms it
                    // rises 600 px over 800 ms, fades out by 700 ms and grows to 3x by 1100 ms, so
                    // the set ends at 1200 ms.
                    animatorSet.play(createPropertyAnimator(imageView, "scaleX", 2f, 0.9f, 100, 0))
                            .with(createPropertyAnimator(imageView, "scaleY", 2f, 0.9f, 100, 0))
                            .with(createRotationAnimator(imageView, 0, 0, rotations[new Random().nextInt(4)]))
                            .with(createAlphaAnimator(imageView, 0, 1, 100, 0))
                            .with(createPropertyAnimator(imageView, "scaleX", 0.9f, 1f, 50, 150))
                            .with(createPropertyAnimator(imageView, "scaleY", 0.9f, 1f, 50, 150))
                            .with(createTranslationYAnimator(imageView, 0, -600, 800, 400))
                            .with(createAlphaAnimator(imageView, 1, 0f, 300, 400))
                            .with(createPropertyAnimator(imageView, "scaleX", 1f, 3f, 700, 400))
                            .with(createPropertyAnimator(imageView, "scaleY", 1f, 3f, 700, 400));
                    animatorSet.start();
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Each double tap adds its own ImageView, and it is taken out here
                            // once its animation set finishes.
                            removeViewInLayout(imageView);
                        }
                    });
                } else {
                    suppressTap = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only a short press (at most 400 ms) that did not start a double tap schedules
                // the single tap. The 500 ms delay gives a second down time to remove it.
                if(System.currentTimeMillis() - lastDownTime <= 400 && !suppressTap) {
                    handler.postDelayed(clickRunnable, 500);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                break;
            }
            default:
                break;
        }
        return true;
    }

    /**
     * This is an overload taking OnLoveClickListener. The inherited View listener is never triggered,
     * since touches are consumed above.
     */
    public void setOnClickListener(OnLoveClickListener listener) {
        this.listener = listener;
    }

    /**
     * Posted by a qualifying up and removed by a double-tap down, so onSingleClick fires only for
     * taps that no double tap follows.
     */
    private Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onSingleClick();
            }
        }
    };
}
