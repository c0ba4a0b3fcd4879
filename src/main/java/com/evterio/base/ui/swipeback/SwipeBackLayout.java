/*
 * Wraps the window content so that a rightward drag starting within 20dp of the left edge moves
 * it. On release the content either slides out and the activity finishes, or it slides back.
 * attachToActivity must run first, because touches pass straight through while content is null.
 * downX, downY and dragging are shared by onInterceptTouchEvent and onTouchEvent.
 */
package com.evterio.base.ui.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content so that a drag from the left edge slides the content to the right;
 * released past a third of the width, the content slides out and the activity finishes, otherwise
 * it slides back. setEnabled(false) turns the gesture off.
 */
public class SwipeBackLayout extends FrameLayout {

    private final int edgeSize;
    private final int touchSlop;
    private Activity activity;
    private View content;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        super(context);
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Moves the decor view's content into this layout and puts this layout in its place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        // Removed before being added here, since a view can have only one parent.
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A drag starts only when the touch went down inside the edge strip, has moved
                // right by more than the slop, and has moved more across than up or down.
                if (downX <= edgeSize && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once this is true, the children get a cancel and the rest of the gesture comes to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no child took the down, events come here without passing through the intercept, so
        // its checks are run from here instead.
        if (!dragging && !onInterceptTouchEvent(event)) {
            boolean handled = super.onTouchEvent(event);
            // Claiming a down inside the edge strip is what keeps the following moves coming to
            // this view.
            return handled || (isEnabled() && content != null
                    && event.getActionMasked() == MotionEvent.ACTION_DOWN && downX <= edgeSize);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so dragging back past the start point never moves the content
                // left.
                content.setTranslationX(Math.max(0, event.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On a width of 900 the threshold is 300px: released at 320 the content slides
                // out, and at 280 it slides back.
                if (content.getTranslationX() > getWidth() / 3f) {
                    content.animate().translationX(getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            activity.finish();
                            // Zero animations, so the system's close animation does not play after
                            // the content has already slid away.
                            activity.overridePendingTransition(0, 0);
                        }
                    }).start();
                } else {
                    // animate() reuses one animator per view, so the listener is cleared here;
                    // otherwise one set earlier would stay attached.
                    content.animate().translationX(0).setDuration(200).setListener(null).start();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
