/*
 * A vertical LinearLayout that inflates its heading layout into itself on a white background. It
 * has no fields and no setter, so a row of this kind needs no binding.
 */
package com.evterio.discovery.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.discovery.R;

/**
 * The hot-platform row at the top of the discovery list: a fixed heading, bound to no data.
 */
public class ItemHotPlatformView extends LinearLayout {

    public ItemHotPlatformView(Context context) {
        this(context, null);
    }

    public ItemHotPlatformView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The constructor sets full width and content height, so a parent that keeps the view's
        // own params gives the row the whole width.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context, R.layout.dis_item_hotplatform_view_layout, this);
    }
}
