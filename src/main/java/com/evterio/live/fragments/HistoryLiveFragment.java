/*
 * Lists live rooms page by page in a RecyclerView. loadData resets to page 1 and reload asks
 * HistoryLivePresenter for pageIndex and pageSize. Results come back through showRooms, which
 * replaces the list on page 1, appends on later pages, sets hasMore from the page size, and shows
 * the empty view when page 1 is empty. pageIndex, hasMore, finishLoading and the views come from
 * BaseFragment.
 */
package com.evterio.live.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.live.R;
import com.evterio.live.adapter.LiveListAdapter;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.model.LiveRoomInfo;
import com.evterio.live.mvp.HistoryLiveContract;
import com.evterio.live.mvp.HistoryLivePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryLiveFragment extends BaseFragment<HistoryLivePresenter> implements HistoryLiveContract.HistoryLiveView {

    /**
     * A page shorter than this marks the last one.
     */
    private int pageSize = 10;
    private LiveListAdapter adapter;
    private List<LiveRoomInfo> roomList;

    @Override
    protected void loadData() {
        emptyView.setVisibility(View.GONE);
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        presenter.loadRooms(pageIndex, pageSize);
    }

    @Override
    protected void initViews(View view) {
        emptyView = view.findViewById(R.id.emptyView);
        // Tapping the empty view retries from page 1.
        emptyView.setOnClickListener(view1 -> {
            lazyLoadEnabled = true;
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        // Load-more is off here; reload still requests whatever pageIndex the base class holds.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        roomList = new ArrayList<>();
        // The adapter keeps this list, and later clear and addAll calls on it are what it
        // displays, so roomList must stay the same object.
        adapter = new LiveListAdapter(R.layout.live_livelist_item_layout, roomList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    @Override
    public void showRooms(List<LiveRoomInfo> rooms) {
        // An empty page 1 clears the rows and shows the empty view; an empty later page only
        // finishes loading and keeps the rows. For 25 rooms, pages 1 and 2 bring 10 each with
        // hasMore true, and page 3 brings 5 with hasMore false.
        if (rooms == null || rooms.size() <= 0) {
            if (pageIndex == 1) {
                finishLoading(false);
                roomList.clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            } else {
                finishLoading(true);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            if (rooms.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                roomList.clear();
                adapter.notifyDataSetChanged();
            }
            roomList.addAll(rooms);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history_live;
    }

    @Override
    protected HistoryLivePresenter createPresenter() {
        return new HistoryLivePresenter();
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }
}
