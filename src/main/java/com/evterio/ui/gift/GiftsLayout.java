/*
 * rows and shown are parallel lists: the view and the gift at the same index belong together, and
 * every add and removal touches both. Each row has one pending removal on the main-thread handler,
 * keyed by the row itself, so a repeat gift can cancel and restart it.
 */
package com.evterio.ui.gift;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.evterio.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift rows of a live room: each gift sent shows as a row that fades in, stays a while and
 * floats away. A gift that its adapter calls the same as one on screen adds to that row instead.
 * The adapter builds and animates the rows.
 */
public class GiftsLayout<T> extends LinearLayout {

    /**
     * Milliseconds a row stays after its last add or update before its fade-out starts.
     */
    private static final long SHOW_MILLIS = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> rows = new ArrayList<>();
    private final List<T> shown = new ArrayList<>();
    private GiftAdapter<T> adapter;

    public GiftsLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GiftsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setGiftAdapter(GiftAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void addGift(T gift) {
        if (adapter == null) {
            return;
        }
        // Checks rows in screen order and merges into the first match only.
        for (int i = 0; i < shown.size(); i++) {
            if (adapter.isSameGift(shown.get(i), gift)) {
                View row = rows.get(i);
                // The kept item goes first, the new send second.
                adapter.updateView(row, shown.get(i), gift);
                // Drops this row's pending fade, keyed by the row, so the one scheduled below
                // restarts the full 3 s.
                handler.removeCallbacksAndMessages(row);
                scheduleRemoval(row, shown.get(i));
                return;
            }
        }
        T cached = adapter.getCacheGift(gift);
        // When the adapter returns a copy, that copy is what shown keeps and what later matches
        // and callbacks receive.
        T item = cached != null ? cached : gift;
        // Inflated with attachToRoot false so the adapter fills it first; addView then attaches it
        // at the bottom.
        View row = adapter.getView(LayoutInflater.from(getContext()).inflate(R.layout.ui_gift_item_layout, this, false), item);
        rows.add(row);
        shown.add(item);
        addView(row);
        adapter.onGiftFadeIn(row);
        scheduleRemoval(row, item);
    }

    private void scheduleRemoval(final View row, final T item) {
        // Posting with the row as token is what lets removeCallbacksAndMessages(row) cancel it.
        handler.postAtTime(() -> {
            AnimationSet out = adapter.onGiftFadeOut();
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The index is looked up again because earlier rows may have left meanwhile;
                    // -1 means the row is already gone, and nothing runs twice.
                    int index = rows.indexOf(row);
                    if (index >= 0) {
                        rows.remove(index);
                        shown.remove(index);
                        removeView(row);
                        // onGiftFaded always runs before onKickEnd, both after the row is out of
                        // the layout.
                        adapter.onGiftFaded(item);
                        adapter.onKickEnd(item);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            row.startAnimation(out);
        }, row, android.os.SystemClock.uptimeMillis() + SHOW_MILLIS);
    }

    /** Builds, updates and animates the rows of the gifts. */
    public interface GiftAdapter<T> {

        /** The row of a gift that has just gone. */
        void onKickEnd(T item);

        /** Fills a new row for the gift. */
        View getView(View layoutView, T item);

        /** Adds a second send of the same gift to its row. */
        View updateView(View layoutView, T item, T item2);

        void onGiftFadeIn(View layout);

        AnimationSet onGiftFadeOut();

        boolean isSameGift(T item, T item2);

        /** The copy of the gift that the row keeps. */
        T getCacheGift(T item);

        void onGiftFaded(T item);
    }
}
