/*
 * Shows a module of link entries as an optional title over a four-column grid. initViews builds
 * the grid and its adapter once, and setData refreshes the header and the adapter's entries from a
 * Model each time the row is bound.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.H5LinkAdapter;

public class ItemH5LinkView extends LinearLayout {
    private TextView titleView;
    private LinearLayout typeLine;

    private RecyclerView recyclerView;
    private H5LinkAdapter adapter;

    public ItemH5LinkView(Context context) {
        this(context, null);
    }

    public ItemH5LinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_model_h5, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews();
    }

    private void initViews() {
        typeLine = (LinearLayout) findViewById(R.id.ll_type_line);
        titleView = (TextView) findViewById(R.id.tv_type_title);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four columns per row, so entries wrap onto a new grid row after every fourth one.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new H5LinkAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setData(Model model) {
        String title = model.getModuleName();
        // An empty or null module name hides the whole title line rather than showing a blank
        // header.
        if(!TextUtils.isEmpty(title)) {
            typeLine.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            typeLine.setVisibility(GONE);
        }

        // The list returned by getModels is emptied first, so a module whose getSubModels is null
        // leaves that list empty after the refresh.
        adapter.getModels().clear();
        if(model.getSubModels() != null){
            adapter.setModels(model.getSubModels());
        }

        // A full refresh is signaled because the entries may have been replaced entirely.
        adapter.notifyDataSetChanged();
    }

}
