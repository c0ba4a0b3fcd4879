/*
 * Shows the videos published by the user whose id arrives in the "fansId" argument, as a paged
 * two-column staggered grid. loadData resets to page 1 and calls reload, which builds the query
 * map and hands it to the presenter. The presenter answers through showVideoList, which replaces
 * the list on page 1, appends on later pages and sets hasMore from the page size. On an item
 * click, the loaded list, the position and the page go into the ShortVideoDataManager singleton
 * before the detail activity starts.
 */
package com.evterio.shortvideo.ownpublishlist;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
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

@Route(path = "/shortvideo/MyOwnPublishShortVideoListFragment")
public class MyOwnPublishShortVideoListFragment extends BaseFragment<MyOwnPublishShortVideoPresenter> implements MyOwnPublishShortVideoContract.MyOwnPublishShortVideoView {

    private MyOwnPublishShortVideoListAdapter adapter;
    /**
     * Collects every loaded page in order; showVideoList changes it and then notifies the adapter.
     */
    private List<DynamicInfo> items;
    /**
     * A page shorter than this marks the last page. The request in reload sends a fixed 10 as
     * pageNum, so the two values have to stay equal.
     */
    private int pageSize = 10;
    private StaggeredGridLayoutManager layoutManager;


    private String fansId;
    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void loadData() {
        // With no arguments the id is ""; Bundle.getString yields null when the key is absent.
        fansId = getArguments() != null ? getArguments().getString("fansId") : "";
        // The loading layout acts as the empty view until the first page arrives; showVideoList
        // swaps in emptyView if page 1 comes back empty.
        adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        // The query sends the current page, a page length of 10, article type "4" and the
        // published-by user id as strings.
        Map<String, String> classifyIds = new HashMap<>();
        classifyIds.put("currentPage", String.valueOf(pageIndex));
        classifyIds.put("pageNum", String.valueOf(10));
        classifyIds.put("articleType", "4");
        classifyIds.put("userIds", fansId);
        presenter.queryVideoList(classifyIds);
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
    protected void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerview);
        // Two vertical columns. GAP_HANDLING_NONE turns off the manager's own gap fixing, so the
        // scroll listener below calls invalidateSpanAssignments on each scroll-state change to
        // have column placement worked out again.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.invalidateSpanAssignments();
            }
        });
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        // Load-more is enabled here; whether more pages exist is tracked in hasMore by
        // showVideoList.
        refreshLayout.setEnableLoadMore(true);
        items = new ArrayList<>();
        adapter = new MyOwnPublishShortVideoListAdapter(R.layout.sv_shortvideo_list_item_layout, items);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The span index (0 = left column, 1 = right column) is used, not the adapter
                // position, because in a staggered grid an item's column does not follow from its
                // position.
                int position = ((StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();
                outRect.left = 0;
                outRect.top = 0;
                //return bottom就是上下方向的分隔符的宽度
                outRect.bottom = ScreenUtils.dp2px(2);
                //左右两边item中间需要添加分隔符
                if(position % 2 == 0){
                    // Only the left column gets a right gap of dp2px(2). This is the same gap the
                    // adapter takes from the screen width before halving, so two cards and one gap
                    // fill the row.
                    outRect.right = ScreenUtils.dp2px(2);
                }else {
                    outRect.right = 0;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The detail screen reads the same list, clicked position and current page from
                // the shared manager. Source type is 1 for the first item and 2 for any other.
                ShortVideoDataManager.getInstance().setDataList(items);
                ShortVideoDataManager.getInstance().setPosition(position);
                ShortVideoDataManager.getInstance().setCurrentPage(pageIndex);
                ShortVideoDataManager.getInstance().setSourceType(position == 0 ? 1 : 2);
                // The detail activity is started with no extras; its data comes only from the
                // manager values set just above.
                getActivity().startActivity(new Intent(getActivity(), ShortVideoDetailTabActivity.class));
            }
        });
    }

    @Override
    public void showVideoList(List<DynamicInfo> dynamicInfos) {
        // Example: page 1 returns 10 items, so hasMore is true and the list is replaced; page 2
        // returns 4, so hasMore is false and they are appended, giving 14.
        if(dynamicInfos != null && dynamicInfos.size() > 0){
            if(dynamicInfos.size() < pageSize) {
                hasMore = false;
            }else {
                hasMore = true;
            }
            // Only a first-page load clears the list, so a refresh replaces it and a load-more
            // adds to it.
            if(pageIndex == 1){
                items.clear();
            }
            items.addAll(dynamicInfos);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        }else {
            // An empty first page clears the grid and shows emptyView. An empty later page keeps
            // the loaded items and only ends the loading state.
            if(pageIndex == 1){
                finishLoading(false);
                items.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            }else {
                finishLoading(true);
            }
        }
    }

    @Override
    protected MyOwnPublishShortVideoPresenter createPresenter() {
        return new MyOwnPublishShortVideoPresenter();
    }


}
