/*
 * Adjusts the app bar's coordinator behaviour so flings stop cleanly. While the bar is fully
 * expanded, an inertial (non-touch) nested scroll from the content is stopped before the normal
 * pre-scroll runs. When a finger goes down, the bar's own running fling is aborted by reaching the
 * base class's private scroller through reflection.
 */
package com.evterio.live.listenter;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class FlingBehavior extends AppBarLayout.Behavior {

    private boolean isFlinging;
    private static final int SCROLL_TYPE_FLING2 = 3;   //自定义类型

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
            //AppBarLayout展开时禁止RecyclerView滚动
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {//快速滑动的惯性滑动
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Aborts the scroller only on ACTION_DOWN, so a new touch stops a running fling at once.
        // The superclass still decides whether to intercept.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //手指按下停止AppBarLayout的fling（惯性滑动）
            Object mScrollerObj = getFieldValue(this, "mScroller");
            // The instanceof check guards the cast; it also fails for null, so reflection failures
            // skip the abort.
            if (mScrollerObj != null && mScrollerObj instanceof OverScroller) {
                OverScroller mScroller = (OverScroller) mScrollerObj;
                mScroller.abortAnimation();
            }
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * Looks up a declared field on the class two levels above the runtime class and reads it with
     * access checks turned off. Any exception is printed and null is returned.
     */
    private Object getFieldValue(Object obj, String name) {
        Object value = null;
        try {
            Field f = obj.getClass().getSuperclass().getSuperclass().getDeclaredField(name);
            f.setAccessible(true);
            value = f.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }
}
