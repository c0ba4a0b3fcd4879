/*
 * A ViewPager that decides, for each touch event, whether its parent may intercept the gesture. On
 * page 0 it compares each event with the previous one kept in lastX and lastY. On any other page
 * it always blocks parent interception. In every case the event is then dispatched normally.
 */
package com.evterio.shortvideo.detailtab;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class SwipeViewPager extends ViewPager {

    float lastX;
    float lastY;
    private int touchSlop;


    public SwipeViewPager(Context context) {
        super(context);
        initTouchSlop();
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }


    private void initTouchSlop() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // The paging slop is the pixel threshold used below for mostly vertical moves.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        if (getCurrentItem() == 0) {
            float newX = ev.getX();
            float newY = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dX = Math.abs(newX - lastX);
                    float dY = Math.abs(newY - lastY);
                    // Claims the gesture on a leftward move whose horizontal distance is more than
                    // twice the vertical one. For example, 30 px left and 10 px down gives 15 >
                    // 10, so the parent is blocked.
                    if (dX > 0 && newX - lastX < 0 && (dX * 0.5f > dY)) {
                        // 向左横向滑动时不让父布局拦截
                        parent.requestDisallowInterceptTouchEvent(true);
                    } else if (dY > touchSlop && dX < touchSlop) {
                        // A move of more than touchSlop vertically and less than touchSlop
                        // horizontally hands interception back to the parent.
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
            // Stored after every event on page 0, including ACTION_DOWN, so the first MOVE is
            // measured from the down point.
            lastX = newX;
            lastY = newY;
        } else {
            parent.requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }
}
