/*
 * A ViewPager that ignores touch input and jumps without animation, leaving paging to code that
 * calls setCurrentItem.
 */
package com.evterio.maanshan.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The home screen's pager: pages change only through the bottom tabs, never by swiping, and a
 * change jumps straight to the page without sliding through the ones between.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch hooks means the pager never claims a drag, so page
        // content still gets its touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Only the one-argument form is redirected; the two-argument form keeps the caller's choice of
     * smoothScroll.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
