/*
 * Vertical panel that lists goods in a RecyclerView, with a selected-count label and a loading
 * footer attached to the adapter. The constructor inflates the layout and builds the list, and
 * goodsList is the list handed to the adapter. A scroll listener watches for the list coming to
 * rest on its last row. It then runs the footer through a loading state that finishes two seconds
 * later.
 */
package com.evterio.live.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.live.R;
import com.evterio.live.adapter.PrepareGoodsListViewAdapter;
import com.evterio.live.model.GoodsInfo;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 待开播 商品橱窗列表
 */
public class PrepareGoodsListView extends LinearLayout {

    private TextView selectedCountView;  //已选商品
    private PrepareGoodsListViewAdapter goodsAdapter;
    private List<GoodsInfo> goodsList;
    private RecyclerView goodsListView;
    private ClassicsFooter footer;

    public PrepareGoodsListView(Context context) {
        this(context, null);
    }

    public PrepareGoodsListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrepareGoodsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.live_room_goodslist_view, this);
        setBackgroundResource(R.drawable.live_top_round_view_bg);
        initViews(context);
    }

    /**
     * The footer is created first so it can be attached right after the adapter is built.
     */
    private void initViews(final Context context) {
        footer = new ClassicsFooter(context);
        selectedCountView = (TextView) findViewById(R.id.selectedGoodsCount);
        goodsListView = (RecyclerView) findViewById(R.id.mGoodList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        goodsListView.setLayoutManager(manager);
        goodsList = new ArrayList<GoodsInfo>();
        goodsAdapter = new PrepareGoodsListViewAdapter(R.layout.live_prepare_good_item_layout,goodsList);
        goodsListView.setAdapter(goodsAdapter);
        goodsAdapter.addFooterView(footer);
        goodsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisiblePosition = 0;
                // without an idle linear layout the last index stays -1 and nothing is loaded
                int lastIndexPosition = -1;
                // Only a finished scroll is checked, so while dragging or flinging the two indexes
                // keep their unequal starting values.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                        lastIndexPosition = linearLayoutManager.getItemCount() - 1;
                    }
                }
                // Both indexes come from the layout manager: with 10 items the last index is 9,
                // and the footer starts only when position 9 is the last visible one. With no
                // items both values are -1, so coming to rest on an empty list also triggers it.
                if (lastVisiblePosition == lastIndexPosition) {
                    footer.onStateChanged(null,RefreshState.PullUpToLoad,RefreshState.Loading);
                    // The footer is marked finished with success 2000 ms later; this listener adds
                    // nothing to goodsList itself.
                    goodsListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            footer.onFinish(null, true);
                        }
                    },2000);
                }
            }
        });

    }

}
