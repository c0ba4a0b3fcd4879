/*
 * A vertical LinearLayoutManager that binds a PagerSnapHelper when it joins a RecyclerView and
 * unbinds it when it leaves. Each scroll records its step in lastDelta. A child leaving the window
 * is reported as a released page, with the direction taken from lastDelta, and when scrolling goes
 * idle the snapped view's position is reported as selected. Events that happen before a listener
 * is set are lost.
 */
package com.evterio.shortvideo.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A vertical list that snaps one full-screen page at a time, like a pager, and tells its
 * {@link OnViewPagerListener} which page was released and which one was selected.
 */
public class CustomViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * One snap helper per layout manager, bound to whichever RecyclerView this manager is attached
     * to.
     */
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener onViewPagerListener;
    private RecyclerView recyclerView;
    /** The direction of the last scroll: positive when moving on to later pages. */
    private int lastDelta;

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // The first page laid out is selected without any scroll.
            if (onViewPagerListener != null && getChildCount() == 1) {
                onViewPagerListener.onPageSelected(getPosition(view), false);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (onViewPagerListener != null) {
                // lastDelta is 0 before any scroll, so a page released then counts as moving
                // forward; a scroll by dy -40 makes isNext false.
                onViewPagerListener.onPageRelease(lastDelta >= 0, getPosition(view));
            }
        }
    };

    public CustomViewPagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener onViewPagerListener) {
        this.onViewPagerListener = onViewPagerListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // With the snap helper attached, flings and drags settle on one page rather than stopping
        // between items.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(attachListener);
        // Unbinding mirrors onAttachedToWindow, so the old RecyclerView keeps no listener or snap
        // helper from this manager.
        snapHelper.attachToRecyclerView(null);
        recyclerView = null;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // dy is stored before scrolling because children detached during this scroll fire their
        // callbacks inside the super call and read lastDelta there.
        lastDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Selection is reported only once the list comes to rest; drags and settling are ignored.
        if (state != RecyclerView.SCROLL_STATE_IDLE || onViewPagerListener == null) {
            return;
        }
        // findSnapView gives null when there is nothing to snap to, and then nothing is reported.
        View snapView = snapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // bottom is true only for the last position: with 5 items, settling on position 4 gives
        // true and position 3 gives false.
        onViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
    }
}
