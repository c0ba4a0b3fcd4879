// Stand-in for the SlideUp library (com.mancj.slideup.SlideUp), which no registry serves: only the
// members this app calls.
package com.mancj.slideup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Slides a view in from (and back out to) the bottom or top edge. Listeners hear the slide
 * percentage (100 hidden, 0 shown) and the visibility once a slide ends. With gestures on, the
 * view can be dragged back out from its touchable area.
 */
public class SlideUp {
    private static final int DURATION_MS = 300;

    /** Where the view rests when built. */
    public enum State {
        HIDDEN, SHOWED
    }

    /** Marker for the listeners the builder takes. */
    public interface Listener {
        /** Hears the slide and the visibility changes. */
        interface Events extends Listener {
            void onSlide(float percent);

            void onVisibilityChanged(int visibility);
        }
    }

    private final View sliderView;
    private final List<Listener> listeners;
    private final int startGravity;
    private final float touchableArea;
    private final boolean gesturesEnabled;
    private final boolean hideSoftInput;
    private ValueAnimator animator;
    private float downY;
    private float startTranslation;

    SlideUp(View sliderView, List<Listener> listeners, int startGravity, float touchableArea,
            boolean gesturesEnabled, boolean hideSoftInput, State startState) {
        this.sliderView = sliderView;
        this.listeners = listeners;
        this.startGravity = startGravity;
        this.touchableArea = touchableArea;
        this.gesturesEnabled = gesturesEnabled;
        this.hideSoftInput = hideSoftInput;
        if (startState == State.HIDDEN) {
            sliderView.setVisibility(View.GONE);
            sliderView.post(new Runnable() {
                @Override
                public void run() {
                    if (sliderView.getVisibility() != View.VISIBLE) {
                        sliderView.setTranslationY(hiddenTranslation());
                    }
                }
            });
        }
        if (gesturesEnabled) {
            sliderView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onSliderTouch(event);
                }
            });
        }
    }

    /** Whether the view is showing. */
    public boolean isVisible() {
        return sliderView.getVisibility() == View.VISIBLE;
    }

    /** Slides the view in. */
    public void show() {
        if (hideSoftInput) {
            InputMethodManager imm = (InputMethodManager) sliderView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(sliderView.getWindowToken(), 0);
            }
        }
        sliderView.setVisibility(View.VISIBLE);
        notifyVisibility(View.VISIBLE);
        if (sliderView.getHeight() == 0) {
            sliderView.setTranslationY(0);
            notifySlide(0);
            return;
        }
        animateTo(0, false);
    }

    /** Slides the view out; it is GONE once the slide ends. */
    public void hide() {
        animateTo(hiddenTranslation(), true);
    }

    private float hiddenTranslation() {
        return startGravity == Gravity.TOP ? -sliderView.getHeight() : sliderView.getHeight();
    }

    private void animateTo(float target, final boolean hideAtEnd) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(sliderView.getTranslationY(), target);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                sliderView.setTranslationY(value);
                notifySlide(percentOf(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (hideAtEnd && sliderView.getVisibility() != View.GONE) {
                    sliderView.setVisibility(View.GONE);
                    notifyVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    private float percentOf(float translation) {
        int height = sliderView.getHeight();
        return height == 0 ? 0 : Math.abs(translation) * 100f / height;
    }

    private boolean onSliderTouch(MotionEvent event) {
        float fromEdge = startGravity == Gravity.TOP ? sliderView.getHeight() - event.getY() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (fromEdge > touchableArea) {
                    return false;
                }
                downY = event.getRawY();
                startTranslation = sliderView.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float moved = event.getRawY() - downY + startTranslation;
                moved = startGravity == Gravity.TOP ? Math.min(0, moved) : Math.max(0, moved);
                sliderView.setTranslationY(moved);
                notifySlide(percentOf(moved));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (percentOf(sliderView.getTranslationY()) > 20) {
                    hide();
                } else {
                    animateTo(0, false);
                }
                return true;
            default:
                return false;
        }
    }

    private void notifySlide(float percent) {
        for (Listener listener : listeners) {
            if (listener instanceof Listener.Events) {
                ((Listener.Events) listener).onSlide(percent);
            }
        }
    }

    private void notifyVisibility(int visibility) {
        for (Listener listener : listeners) {
            if (listener instanceof Listener.Events) {
                ((Listener.Events) listener).onVisibilityChanged(visibility);
            }
        }
    }
}
