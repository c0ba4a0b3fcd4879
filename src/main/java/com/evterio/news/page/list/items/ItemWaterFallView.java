/*
 * Hosts a two-column staggered RecyclerView whose ItemWaterFallAdapter receives a model's
 * sub-models through setData. setSrc sets the padding and, for sources other than "3", attaches
 * one shared spacing decoration. A scroll listener rebalances the columns once scrolling stops
 * near the top.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evterio.base.utils.ScreenUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.ItemWaterFallAdapter;

public class ItemWaterFallView extends LinearLayout {
    private Context context;
    private RecyclerView recyclerView;
    private ItemWaterFallAdapter adapter;

    public ItemWaterFallView(Context context) {
        this(context, null);
    }

    public ItemWaterFallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_water_fall, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        recyclerView = (RecyclerView) findViewById(R.id.rv_item_water_fall);
        initRecyclerView(context);
    }

    private void initRecyclerView(Context context) {
        // Two spans, laid out vertically; the manager is final so the scroll listener below can
        // reach it.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //监听滑动事件，在空闲状态下重新计算排列位置
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The call fills one entry per span. When scrolling goes idle (state 0) with item
                // 1 as the first fully visible item in either column, span assignments are
                // invalidated so the columns reflow and close gaps near the top.
                int[] firstComVisibleItems = new int[2];
                firstComVisibleItems = layoutManager.findFirstCompletelyVisibleItemPositions(firstComVisibleItems);
                if (newState == 0 && (firstComVisibleItems[0] == 1 || firstComVisibleItems[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        adapter = new ItemWaterFallAdapter();
        recyclerView.setAdapter(adapter);
    }

    RecyclerView.ItemDecoration decoration = null;

    /**
     * Creates the decoration on the first call and returns that same instance afterwards, so the
     * first call's spacing sticks and later arguments are ignored. Returning one instance lets
     * removeItemDecoration find and drop it.
     */
    public RecyclerView.ItemDecoration getItemDecoration(final int spacing) {
        if (decoration == null) {
            return decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    // An even span index (the left column) gets spacing on its right, forming the
                    // gap between the columns; every item gets spacing below.
                    if (params.getSpanIndex() % 2 == 0) {
                        outRect.right = spacing;
                    } else {
                        outRect.right = 0;
                    }

                    outRect.bottom = spacing;
                }
            };
        } else {
            return decoration;
        }
    }

    public void setSrc(String source) {
        int top = ScreenUtils.dipToPx(context, 16);
        int left_right = ScreenUtils.dipToPx(context, 12);
        // Source "3" gets 12dp side padding and no decoration. Other sources get no side padding
        // and a 2dp decoration, which is removed first so repeated calls do not stack it.
        if ("3".equals(source)) {
            recyclerView.setPadding(left_right, top, left_right, 0);
        } else {
            recyclerView.setPadding(0, top, 0, 0);
            recyclerView.removeItemDecoration(getItemDecoration(ScreenUtils.dp2px(2f)));
            recyclerView.addItemDecoration(getItemDecoration(ScreenUtils.dp2px(2f)));
        }
    }

    public void setData(Model model, boolean isRefresh) {
        // A refresh empties the adapter's list and redraws it before setModels receives the new
        // sub-models; without a refresh, setModels is called directly.
        if (isRefresh) {
            adapter.getModels().clear();
            adapter.notifyDataSetChanged();
        }
        adapter.setModels(model.getSubModels());
        adapter.notifyDataSetChanged();
    }

}
