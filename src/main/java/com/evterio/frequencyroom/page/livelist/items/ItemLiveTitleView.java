/*
 * A vertical LinearLayout that inflates fr_listitem_title into itself and keeps its typeName text
 * view. setLiveTitleData shows that view with the fixed heading. The view is found in the
 * constructor, so it is ready by the time setLiveTitleData is called.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.frequencyroom.R;

/**
 * Heading row of the live list, shown above the live rooms that follow it.
 */
public class ItemLiveTitleView extends LinearLayout {

    private TextView typeName;

    public ItemLiveTitleView(Context context) {
        this(context, null);
    }

    public ItemLiveTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.fr_listitem_title, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        // Looked up once, right after the inflate puts it in this view.
        typeName = (TextView) findViewById(R.id.typeName);
    }

    /**
     * The heading text is fixed.
     */
    public void setLiveTitleData() {
        // Made visible on every bind, so a layout that starts the view hidden still shows the
        // heading.
        typeName.setVisibility(VISIBLE);
        typeName.setText("热门直播");
    }
}
