/*
 * Moves itself by following the finger's raw screen position, kept inside the parent's bounds, and
 * treats a touch that never leaves the touch slop as a click. DOWN records the start point and
 * clears dragging. MOVE may switch to dragging and then shifts the view by each step's change. UP
 * clicks only when no drag began, and CANCEL just clears the pressed state.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A round floating button that the user can drag within its parent; a touch that does not move
 * counts as a click.
 */
public class DragFloatActionButton extends AppCompatImageView {

    /**
     * The down point measures the slop; the last point gives the change for each move.
     */
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates do not change when the view itself moves. Coordinates relative to
        // the view would shift under the finger as the button slides.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // The distance is measured from the down point, so slow small moves still add up
                // past the slop.
                if (!dragging && (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop)) {
                    dragging = true;
                    // Once dragging, the pressed look is dropped, so a drag is not shown as a
                    // pending click.
                    setPressed(false);
                }
                if (dragging && getParent() instanceof View) {
                    View parent = (View) getParent();
                    // Kept between 0 and the parent's width minus the button's width. For example,
                    // with a parent 1080 wide and a button 160 wide, x 900 plus a change of 50
                    // gives min(950, 920), which is 920. When the parent is narrower than the
                    // button, the bound is negative and max gives 0.
                    float newX = Math.max(0, Math.min(getX() + x - lastX, parent.getWidth() - getWidth()));
                    float newY = Math.max(0, Math.min(getY() + y - lastY, parent.getHeight() - getHeight()));
                    setX(newX);
                    setY(newY);
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    // performClick runs the registered click listener, so the button works as a
                    // normal clickable view.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
