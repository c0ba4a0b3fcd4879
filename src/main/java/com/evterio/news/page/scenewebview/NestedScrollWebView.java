/*
 * A WebView that acts as a nested-scrolling child, so a parent layout can take vertical scroll
 * before and after the page itself scrolls. Every NestedScrollingChild call is delegated to
 * NestedScrollingChildHelper, and onTouchEvent turns finger movement into pre-scroll and scroll
 * dispatches. nestedOffsetY tracks how far the view has been moved on screen during the current
 * gesture, so event coordinates stay aligned with it. isDragging records that the parent has taken
 * the gesture away from the WebView.
 */
package com.evterio.news.page.scenewebview;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    public static final String TAG = NestedScrollWebView.class.getSimpleName();
    private NestedScrollingChildHelper childHelper;
    private MotionEvent downEvent;
    private int lastY;
    private float lastTouchX;
    private float lastTouchY;

    private boolean isDragging;
    private int nestedOffsetY;
    /**
     * Reused output arrays; index 1 holds the vertical value written back by the helper.
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];

    public NestedScrollWebView(Context context) {
        super(context);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the helper exists before any nested-scrolling call and
     * nested scrolling starts enabled.
     */
    private void init() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    /**
     * Each event is copied into vtev so offsets can be applied for the WebView without changing
     * the caller's event. On ACTION_DOWN a vertical nested scroll starts and the accumulated
     * offset resets to zero.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent vtev = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        boolean result = false;

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        // y is read before the offset shift, so dy compares unshifted positions.
        int y = (int) ev.getY();
        // shift the event by the offset accumulated through nested scrolling
        ev.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastY = y;
                int nestedScrollAxis = ViewCompat.SCROLL_AXIS_NONE;
                nestedScrollAxis |= ViewCompat.SCROLL_AXIS_VERTICAL;
                startNestedScroll(nestedScrollAxis);
                result = super.onTouchEvent(ev);
                isDragging = false;

                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                downEvent = MotionEvent.obtain(ev);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // dy is positive when the finger moves up. The parent may consume part of it
                // first, and whatever it used is removed from dy.
                int dy = lastY - y;
                if (dispatchNestedPreScroll(0, dy, scrollConsumed, scrollOffset)) {
                    dy -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                int oldY = getScrollY();
                lastY = y - scrollOffset[1];
                // The scroll position is clamped at 0. For example, scrollY 5 with dy -20 gives
                // newScrollY 0: 5 px are consumed and -15 px are unconsumed, and that remainder is
                // offered to the parent.
                int newScrollY = Math.max(0, oldY + dy);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = dy - dyConsumed;

                if (dispatchNestedScroll(0, newScrollY - dyUnconsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // When the parent consumed or moved the view, the WebView does not receive this
                // move. Once the gap reaches 10 px, a single ACTION_CANCEL ends the WebView's own
                // gesture.
                if (scrollConsumed[1] != 0 || scrollOffset[1] != 0) {
                    if (Math.abs(lastY - y) >= 10) {
                        if (!isDragging) {
                            isDragging = true;
                            MotionEvent cancelEvent = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
                            super.onTouchEvent(cancelEvent);
                        }
                    }
                    break;
                }
                // After the parent stops taking movement, a synthetic ACTION_DOWN restarts the
                // WebView's gesture from the current point.
                if (isDragging) {
                    isDragging = false;
                    vtev.setAction(MotionEvent.ACTION_DOWN);
                    super.onTouchEvent(vtev);
                } else {
                    result = super.onTouchEvent(vtev);
                }
                vtev.recycle();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                break;
            }
            // Lifting the finger, cancelling, or adding a pointer stops the nested scroll and
            // hands the event to the WebView.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN: {
                stopNestedScroll();
                result = super.onTouchEvent(ev);
                break;
            }
        }

        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }
}
