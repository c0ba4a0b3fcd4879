/*
 * Shows a titled module whose sub-models are laid out in a four-column grid by
 * SmallPicsGovernmentAdapter. The constructor inflates the layout and wires the RecyclerView once.
 * After that, each setData call sets the title row and replaces the adapter's list.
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
import com.evterio.news.page.list.items.adapter.SmallPicsGovernmentAdapter;

public class ItemSmallPicsGovernmentView extends LinearLayout {

    private LinearLayout typeLine;
    private TextView typeTitle;
    private RecyclerView recyclerView;
    private SmallPicsGovernmentAdapter adapter;

    public ItemSmallPicsGovernmentView(Context context) {
        this(context, null);
    }

    public ItemSmallPicsGovernmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_smallpics_government, this);
        // Gives the item a transparent background so the list behind it shows through.
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        initViews();
    }

    private void initViews() {
        typeLine = (LinearLayout) findViewById(R.id.ll_type_line);
        typeTitle = (TextView) findViewById(R.id.tv_type_title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Four cells per row, so 6 sub-models fill one row of 4 and a second row of 2.
        GridLayoutManager manager = new GridLayoutManager(getContext(),4);
        recyclerView.setLayoutManager(manager);
        adapter = new SmallPicsGovernmentAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setData(Model data) {
        String name = data.getModuleName();
        // An empty or null module name hides the whole title row instead of showing a blank title.
        if (TextUtils.isEmpty(name)) {
            typeLine.setVisibility(GONE);
        } else {
            typeLine.setVisibility(VISIBLE);
            typeTitle.setText(name);
        }
        // Clears the adapter's current list, then hands it the module's sub-models and redraws the
        // whole grid. data must not be null.
        adapter.getModels().clear();
        adapter.setModels(data.getSubModels());
        adapter.notifyDataSetChanged();
    }
}
