/*
 * A RecyclerView that decides for each gesture whether its parent may intercept touches. Normally
 * it forbids interception, but a downward drag while the first item is visible replays the event
 * as a DOWN and lets the parent take over. pullDownIntercepted and touchReleased carry that
 * hand-off across events. The layout manager must be a LinearLayoutManager, because the move
 * branch casts to it.
 */
package com.evterio.base.ui.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RequestInceptRecyclerView extends RecyclerView {
    private boolean pullDownIntercepted = false;
    private boolean touchReleased = true;
    float downY = 0;
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // super runs first on every event, so normal scrolling still happens; the return values
        // below only report whether the event was consumed.
        super.onTouchEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture's starting y; a later move counts as downward when its y is larger.
                downY = e.getY();
                // After a hand-off, a DOWN arriving while touchReleased is false is swallowed.
                // Otherwise the DOWN resets both flags and returns false, declining the gesture.
                if(pullDownIntercepted) {
                    if(!touchReleased) {
                        return true;
                    }
                    requestDisallowInterceptTouchEvent(false);
                    pullDownIntercepted = false;
                    touchReleased = false;
                    return false;
                }else {
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Pulling down while at the top hands the gesture over to the parent.
                if(e.getY() - downY > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager)getLayoutManager();
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    if(firstItem == 0) {
                        pullDownIntercepted = true;
                        // The move is rewritten as a DOWN and fed back through this view, which
                        // re-enters the DOWN branch and may change the flags again. The two
                        // disallow calls afterwards then reopen interception for this view and its
                        // parent.
                        e.setAction(MotionEvent.ACTION_DOWN);
                        onTouchEvent(e);
                        dispatchTouchEvent(e);
                        requestDisallowInterceptTouchEvent(false);
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }
                // Any other move keeps the parent out and marks the touch as released.
                requestDisallowInterceptTouchEvent(true);
                touchReleased = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchReleased = true;
                break;
        }
        return true;

    }

    public RequestInceptRecyclerView(Context context) {
        super(context);
    }

    public RequestInceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RequestInceptRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
