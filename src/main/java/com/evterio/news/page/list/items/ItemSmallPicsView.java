/*
 * Shows a model's sub-models as a two-column grid inside a white horizontal row inflated from a
 * layout. The constructor builds the grid, its spacing and its adapter once, and setData refills
 * that adapter on each bind.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.base.utils.ScreenUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.SmallPicsAdapter;

/**
 * 多张小图
 */
public class ItemSmallPicsView extends LinearLayout {

    private RecyclerView recyclerView;
    private SmallPicsAdapter adapter;
    public ItemSmallPicsView(Context context) {
        this(context, null);
    }

    public ItemSmallPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_smallpics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two spans per row, so an item's column follows from its adapter position modulo 2.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getLayoutManager().getPosition(view);
                // Even positions sit in the left column and get a 6dp gap on their right, and odd
                // positions get 6dp on their left. Neighbouring cells end up 12dp apart while the
                // outer edges stay flush. For example, position 3 is odd, so it lands in the right
                // column with left = 6dp and right = 0.
                if (itemPosition%2 == 0){
                    outRect.right = ScreenUtils.dp2px(6.0F);
                    outRect.left = 0;
                }else {
                    outRect.left = ScreenUtils.dp2px(6.0F);
                    outRect.right = 0;
                }

            }
        });
        adapter = new SmallPicsAdapter();
        recyclerView.setAdapter(adapter);

    }

    /**
     * Replaces the adapter's content with the model's sub-models and redraws the whole grid. This
     * relies on the constructor having created the adapter in initViews.
     */
    public void setData(Model model) {
        adapter.getModels().clear();
        adapter.setModels(model.getSubModels());
        adapter.notifyDataSetChanged();
    }
}
