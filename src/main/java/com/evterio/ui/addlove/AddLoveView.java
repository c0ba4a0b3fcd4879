/*
 * Shows a double-tap "like" effect over its content, using only the timing of touch events. Each
 * ACTION_DOWN is compared with the previous one. A gap under doubleTapInterval cancels any pending
 * single-tap callback, reports a double click and spawns an animated heart image at the touch
 * point, which removes itself when its animation ends. A quick press that is not a double tap
 * posts singleTapRunnable on the Handler 500 ms after ACTION_UP, so a second tap that arrives in
 * time can still cancel it. lastTapTime, lastTouchTime and isDoubleTap carry state from one event
 * to the next, and the static helpers build the heart's animators.
 */
package com.evterio.ui.addlove;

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

import com.evterio.ui.R;

import java.util.Random;

/**
 * Description:双击点赞View
 */
public class AddLoveView extends RelativeLayout {
    long lastTouchTime;

    /**
     * Returns a linear translationX animator from v1 to v2 that waits delay ms and then runs for
     * duration ms, and is not started.
     */
    public static ObjectAnimator createTranslationXAnimator(View view, float v1, float v2, long duration, long delay) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", v1, v2);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.setStartDelay(delay);
        translationX.setDuration(duration);
        return translationX;
    }

    public static ObjectAnimator createTranslationYAnimator(View view, float v1, float v2, long duration, long delay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "translationY", v1, v2);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(delay);
        alpha.setDuration(duration);
        return alpha;
    }


    public static ObjectAnimator createAlphaAnimator(View view, float v1, float v2, long duration, long delay) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", v1, v2);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setStartDelay(delay);
        alpha.setDuration(duration);
        return alpha;
    }

    /**
     * The interpolator returns its input unchanged, so this is linear. When only one value is
     * given, ObjectAnimator starts from the property's current value, and with duration 0 the view
     * jumps straight to that angle.
     */
    public static ObjectAnimator createRotationAnimator(View view, long duration, long delay, float... values) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "rotation", values);
        translationX.setDuration(duration);
        translationX.setStartDelay(delay);
        translationX.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return translationX;
    }

    /**
     * Generic form of the helpers above for any float property named by string, such as "scaleX"
     * or "scaleY".
     */
    public static ObjectAnimator createPropertyAnimator(View view, String name, float v1, float v2, long duration, long delay) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, name, v1, v2);
        scaleXAnimator.setInterpolator(new LinearInterpolator());
        scaleXAnimator.setStartDelay(delay);
        scaleXAnimator.setDuration(duration);
        return scaleXAnimator;
    }

    /**
     * Candidate tilts, in degrees, for each heart image.
     */
    float[] rotationAngles = {-30f, -20f, 0f, 20f, 30f};
    // milliseconds
    private long lastTapTime = 0L;
    /**
     * Maximum gap in milliseconds between two ACTION_DOWN events for the second one to count as a
     * double tap.
     */
    private long doubleTapInterval = 200L;

    /**
     * Set on every ACTION_DOWN and read on the following ACTION_UP, so the up that ends a double
     * tap does not schedule a single tap.
     */
    boolean isDoubleTap = false;
    private Context context;
    private Handler handler;
    private OnClickCallback listener;
    /**
     * Posted with a delay from ACTION_UP and removed when a double tap is detected, so the
     * listener gets a single click only if no quick second tap follows.
     */
    private Runnable singleTapRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onSingleClick();
            }
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // The action is not masked, so multi-touch pointer events match neither case. Returning
        // true without calling super consumes every event, which means child views never receive
        // touches.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                // The first touch compares against 0 and yields a huge interval, so it is never a
                // double tap. Downs at 1000 and 1150 ms give 150 < 200, which is a double tap.
                long interval = lastTouchTime - lastTapTime;
                // Updated on every down, so a third quick tap is measured against the second and
                // also counts as a double tap.
                lastTapTime = lastTouchTime;
                if (interval < doubleTapInterval) {
                    isDoubleTap = true;
                    handler.removeCallbacks(singleTapRunnable);
                    if (listener != null) {
                        listener.onDoubleClick();
                    }
                    final ImageView img = new ImageView(context);
                    // The heart is 200x200 px and placed above and left of the finger. A touch at
                    // (400, 600) gives leftMargin 400-100-50 = 250 and topMargin 600-200-100 =
                    // 300.
                    int w = 200, h = 200;
                    RelativeLayout.LayoutParams imgViewParams = new RelativeLayout.LayoutParams(w, h);
                    imgViewParams.leftMargin = (int) ev.getX() - w / 2 - 50;
                    imgViewParams.topMargin = (int) ev.getY() - h - 100;

                    img.setImageDrawable(getResources().getDrawable(R.drawable.sv_shortvideo_double_click_icon));
                    img.setLayoutParams(imgViewParams);
                    addView(img);

                    // All animators start together and are staggered only by their start delays.
                    // Over 0–100 ms the heart shrinks from 2x to 0.9x and fades in, then it
                    // settles to 1x over 150–200 ms. From 400 ms it rises 600 px over 800 ms,
                    // fades out over 300 ms and grows to 3x over 700 ms, so the whole effect ends
                    // at 1200 ms.
                    AnimatorSet set = new AnimatorSet();
                    // nextInt(4) yields an index from 0 to 3, which selects one of the first four
                    // angles, -30 to 20 degrees.
                    set.play(createPropertyAnimator(img, "scaleX", 2f, 0.9f, 100, 0)).with(createPropertyAnimator(img, "scaleY", 2f, 0.9f, 100, 0))
                            .with(createRotationAnimator(img, 0, 0, rotationAngles[new Random().nextInt(4)]))//旋转
                            .with(createAlphaAnimator(img, 0, 1f, 100, 0))//渐增透明
                            .with(createPropertyAnimator(img, "scaleX", 0.9f, 1f, 50, 150)).with(createPropertyAnimator(img, "scaleY", 0.9f, 1f, 50, 150))//放大过渡
                            .with(createTranslationYAnimator(img, 0, -600, 800, 400)).with(createAlphaAnimator(img, 1f, 0f, 300, 400))//向上移动+渐隐透明
                            .with(createPropertyAnimator(img, "scaleX", 1.0f, 3f, 700, 400)).with(createPropertyAnimator(img, "scaleY", 1.0f, 3f, 700, 400))//放大过渡
                    ;
                    set.start();
                    // The listener is attached right after start() but still fires, because the
                    // animation advances on later frames. Removing the image stops repeated double
                    // taps from piling up views.
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            removeViewInLayout(img);
                        }
                    });

                } else {
                    isDoubleTap = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a press that is released within 400 ms of its down counts as a tap, so
                // longer presses trigger nothing.
                if (System.currentTimeMillis() - lastTouchTime <= 400 && !isDoubleTap) {
                    handler.postDelayed(singleTapRunnable, 500);
                }
                break;
        }
        return true;
    }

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

    /**
     * The parameter type differs from View.setOnClickListener, so this is an overload, not an
     * override, and it sets the callback used for both tap kinds.
     */
    public void setOnClickListener(OnClickCallback listener) {
        this.listener = listener;
    }

    /**
     * new Handler() binds to the constructing thread's Looper, normally the main thread for views,
     * and the delayed single-tap runnable runs there.
     */
    private void init(Context context) {
        this.context = context;
        handler = new Handler();
    }

}
