/*
 * Shows a paged, two-column staggered list of DynamicInfo items for one column of a parent screen,
 * chosen by the position argument. loadData resets to page 1 and calls reload, which asks the
 * presenter for a page. The presenter answers through onLoadSuccess or onLoadError, which merge
 * the results into dataList, the same list the adapter displays. pageIndex, hasMore, recyclerView,
 * refreshLayout and emptyView come from BaseFragment. Tapping an item passes dataList, the tapped
 * index, the page and a source type to ShortVideoDataManager before opening
 * ShortVideoDetailTabActivity.
 */
package com.evterio.shortvideo.focuslist;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.manager.ShortVideoDataManager;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.shortvideo.R;
import com.evterio.shortvideo.detailtab.ShortVideoDetailTabActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoListFragment extends BaseFragment<FocusListPresenter> implements FocusListContract.FocusListCallback {

    private ShortVideoListAdapter adapter;
    private List<DynamicInfo> dataList;
    private StaggeredGridLayoutManager layoutManager;
    private int pageSize = 10;
    private int position = 0;

    /**
     * The position stored here is read back in loadData and selects both the request format and
     * the source type set on click.
     */
    public static ShortVideoListFragment newInstance(int position) {

        ShortVideoListFragment fragment = new ShortVideoListFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        if(getArguments() != null) {
            position = getArguments().getInt("position", 0);
        }
        // Shows a loading layout until the first response fills the list or swaps in emptyView.
        adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
        // Starting from page 1 makes onLoadSuccess replace the list instead of appending.
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        //第一个栏目与其他栏目的列表接口参数不同
        if(position == 0) {
            // Position 0 sends the parameters as one JSON string, while other positions send the
            // same three keys as a map.
            JSONObject params = new JSONObject();
            params.put("currentPage", String.valueOf(pageIndex));
            params.put("pageNum", String.valueOf(pageSize));
            params.put("articleType", "4");
            presenter.loadListByJson(params.toString());
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("currentPage", String.valueOf(pageIndex));
            params.put("pageNum", String.valueOf(pageSize));
            params.put("articleType", "4");
            presenter.loadListByMap(params);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected void initViews(View contentView) {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        recyclerView.setAnimation(null);
        //瀑布流列表
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE leaves items where they were first placed, so columns can get out of
        // step; the scroll listener below reassigns spans to rebalance them.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滚动停止且第二项完整可见时重新分配列
                int[] firstItem = new int[2];
                // The array has one slot per span, and each slot receives the first fully visible
                // position in that column, or RecyclerView.NO_POSITION if none.
                layoutManager.findFirstCompletelyVisibleItemPositions(firstItem);
                if(newState == RecyclerView.SCROLL_STATE_IDLE && (firstItem[0] == 1 || firstItem[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);
        dataList = new ArrayList<>();
        // The adapter displays dataList itself, so every change to dataList must be followed by a
        // notify call.
        adapter = new ShortVideoListAdapter(getActivity(), R.layout.sv_shortvideo_list_item_layout, dataList);
        recyclerView.setAdapter(adapter);
        //添加分割
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                // With two spans, index 0 is the left column. Only that column gets a 2 dp right
                // gap, which separates the columns, and every item gets 2 dp below it.
                if(layoutParams.getSpanIndex() % 2 == 0) {
                    outRect.right = ScreenUtils.dpToPx(2.0F);
                } else {
                    outRect.right = 0;
                }
                outRect.bottom = ScreenUtils.dpToPx(2.0F);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转详情页
                ShortVideoDataManager.getInstance().setDataList(dataList);
                // The Intent below carries no extras, so the detail screen gets its list and
                // position through this singleton. Its MEDIA_NUM_ID and FANS_ID reads return null
                // on this path.
                ShortVideoDataManager.getInstance().setPosition(position);
                ShortVideoDataManager.getInstance().setCurrentPage(pageIndex);
                // The fragment's own position field must be named explicitly because the click
                // parameter of the same name shadows it. Column 0 maps to source type 1 and every
                // other column to 2.
                ShortVideoDataManager.getInstance().setSourceType(ShortVideoListFragment.this.position == 0 ? 1 : 2);
                getActivity().startActivity(new Intent(getActivity(), ShortVideoDetailTabActivity.class));
            }
        });
    }


    @Override
    protected FocusListPresenter createPresenter() {
        return new FocusListPresenter();
    }

    @Override
    public void onLoadError(String error) {
        finishLoading(false);
        // An error after items have loaded leaves the rows in place; only an empty list switches
        // to emptyView.
        if(dataList.isEmpty()) {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onLoadSuccess(List<DynamicInfo> list) {
        if(list != null && list.size() > 0) {
            // A short page ends paging. With pageSize 10, a 7-item response sets hasMore to false,
            // while a 10-item response keeps it true.
            if(list.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if(pageIndex == 1) {
                dataList.clear();
            }
            int start = dataList.size();
            dataList.addAll(list);
            if(pageIndex == 1) {
                adapter.notifyDataSetChanged();
            } else {
                // Inserted positions are offset by the header count. For example, with 10 items
                // already loaded and no header, a new page of 10 is reported as inserted at
                // positions 10 through 19.
                adapter.notifyItemRangeInserted(start + adapter.getHeaderLayoutCount(), list.size());
            }
            finishLoading(true);
        } else {
            // An empty first page clears old rows and shows emptyView. An empty later page just
            // finishes loading with success and keeps the existing rows.
            if(pageIndex == 1) {
                finishLoading(false);
                dataList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(true);
            }

        }
    }
}
