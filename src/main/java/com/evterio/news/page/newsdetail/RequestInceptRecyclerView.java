/*
 * A RecyclerView that keeps its parents from intercepting touches while it scrolls. Once the first
 * item is visible, it hands a downward drag to the parent so that an enclosing container can take
 * over. interceptedTop and allowIntercept carry state between the events of one gesture and across
 * gestures. The cast in the MOVE case requires a LinearLayoutManager.
 */
package com.evterio.news.page.newsdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RequestInceptRecyclerView extends RecyclerView {

    private boolean interceptedTop = false;

    private boolean allowIntercept = true;

    float downY = 0;

    public RequestInceptRecyclerView(Context context) {
        super(context);
    }

    public RequestInceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestInceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The list's own scrolling runs first for every event. The code below only changes who may
        // intercept and what is returned.
        super.onTouchEvent(e);
        switch(e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                // Normally a new gesture stops the parents from intercepting.
                if(!interceptedTop) {
                    requestDisallowInterceptTouchEvent(true);
                } else if(allowIntercept){
                    requestDisallowInterceptTouchEvent(false);
                    interceptedTop = false;
                    allowIntercept = false;
                    return false;

                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Pulling down while the first item is visible hands the gesture to the parent
                if(e.getY()-downY > 0
                        && ((LinearLayoutManager)getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    interceptedTop = true;
                    // Changes the event in place to DOWN and replays it. The onTouchEvent call
                    // moves downY to the current position and, when allowIntercept is true, clears
                    // both flags through the branch above.
                    e.setAction(MotionEvent.ACTION_DOWN);
                    onTouchEvent(e);
                    dispatchTouchEvent(e);
                    // Releasing both this view and its direct parent lets the parent intercept the
                    // rest of the drag.
                    requestDisallowInterceptTouchEvent(false);
                    getParent().requestDisallowInterceptTouchEvent(false);



                    return false;
                } else {
                    requestDisallowInterceptTouchEvent(true);
                    allowIntercept = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Every gesture end re-arms allowIntercept for the next hand-off.
                allowIntercept = true;
                break;

        }
        // Every other event is reported as consumed.
        return true;
    }
}
