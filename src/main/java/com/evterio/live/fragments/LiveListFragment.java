/*
 * Lists live rooms in pages for one of two tabs and opens the room a user taps. The tab position
 * from the arguments picks the user type sent in the query: "organization" for tab 0 and "anchor"
 * for any other. loadList turns the page number, the page size and that type into a JSON string
 * for the presenter. onRoomsLoaded replaces the list on the first page and appends later pages.
 * The item click handler chooses the screen to open from the room's type and view type.
 */
package com.evterio.live.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.AudienceSmallScreenActivity;
import com.evterio.live.PictureAndTextLiveActivity;
import com.evterio.live.R;
import com.evterio.live.VerticalAudientRoomActivity;
import com.evterio.live.WebViewActivity;
import com.evterio.live.adapter.LiveListAdapter;
import com.evterio.live.model.LiveRoomInfo;
import com.evterio.live.mvp.LiveListContract;
import com.evterio.live.mvp.LiveListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment<LiveListPresenter> implements LiveListContract.LiveListView {
    /**
     * Rows requested per page; a reply shorter than this ends paging.
     */
    private int pageSize = 10;
    private LiveListAdapter adapter;
    private List<LiveRoomInfo> liveRooms;
    /**
     * Read from the arguments in loadData; 0 maps to the organization list and any other value to
     * the anchor list.
     */
    private int tabPosition = 0; //机构视频列表，个人视频列表

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }

    @Override
    public void showToast(String message) {

    }

    private void loadList(String type) {
        // The request body holds type "video", currentPage and pageNum from the paging fields,
        // conditionParam.cuserType set to the tab's user type, and a sort object with supportLive
        // and order both -1. For example, page 2 of tab 1 asks for currentPage 2, pageNum 10 and
        // cuserType "anchor".
        JSONObject data = new JSONObject();
        JSONObject conditionParam = new JSONObject();
        JSONObject sort = new JSONObject();
        data.put("type", "video");
        data.put("currentPage", pageIndex);
        data.put("pageNum", pageSize);
        conditionParam.put("cuserType", type);
        data.put("conditionParam", conditionParam);
        sort.put("supportLive", -1);
        sort.put("order", -1);
        data.put("sort", sort);
        presenter.loadRooms(data.toString());
    }

    public static LiveListFragment newInstance(int position) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        // The tab is read again on every load, including retries from the empty view; with no
        // arguments it stays on tab 0.
        tabPosition = getArguments() != null ? getArguments().getInt("position") : 0;
        emptyView.setVisibility(View.GONE);
        pageIndex = 1;
        reload();

    }

    @Override
    public void reload() {
        if (tabPosition == 0) {
            loadList("organization");
        } else {
            loadList("anchor");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_livelist_layout;
    }

    @Override
    protected void initViews(View view) {
        emptyView = view.findViewById(R.id.emptyView);
        // Tapping the empty view sets the base lazy-load flag and restarts from page one.
        emptyView.setOnClickListener(v -> {
            lazyLoadEnabled = true;
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        // Pull-to-refresh stays enabled while load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        liveRooms = new ArrayList<>();
        adapter = new LiveListAdapter(R.layout.live_livelist_item_layout, liveRooms);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);

    }

    @Override
    protected LiveListPresenter createPresenter() {
        return new LiveListPresenter();
    }

    @Override
    public void onRoomsLoaded(List<LiveRoomInfo> roomsList) {
        if (roomsList == null || roomsList.size() <= 0) {
            // Only an empty first page clears the rows and shows the empty view; an empty later
            // page just ends loading and keeps the rooms already listed.
            if (pageIndex == 1) {
                finishLoading(false);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            } else {
                finishLoading(false);
            }
            return;
        }
        emptyView.setVisibility(View.GONE);

        // hasMore is true when a full page came back: 10 rooms set it and 7 rooms clear it.
        if (roomsList.size() < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
        }

        // Page one replaces the list; later pages are appended after the rooms already there.
        if (pageIndex == 1) {
            liveRooms.clear();
        }
        liveRooms.addAll(roomsList);
        adapter.notifyDataSetChanged();
        finishLoading(true);

    }


    private BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // liveRooms is the adapter's list, so the tapped position indexes it directly.
            LiveRoomInfo liveRoomInfo = liveRooms.get(position);
            String type = liveRoomInfo.getType();
            String liveTemplate = liveRoomInfo.getLiveTemplate();
            // The room's template is applied as the color theme before any room screen starts.
            TextColorUtils.setColorTheme(liveTemplate);
            // "imgText" opens the picture-and-text room, and "H5" opens the room's H5 url in a web
            // view. Any other type is a video room: a "landscape" view type opens the small-screen
            // player, and any other view type opens the vertical room, the one route that also
            // passes the room name.
            if ("imgText".equals(type)) {
                PictureAndTextLiveActivity.start(getActivity(), liveRoomInfo.getLiveRoomId(), liveRoomInfo.getLiveStatus(), liveRoomInfo.getIsOpen(), liveRoomInfo.getStartTime());
            } else if ("H5".equals(type)) {
                WebViewActivity.start(getActivity(), liveRoomInfo.getH5url());
            } else {
                if ("landscape".equals(liveRoomInfo.getViewType())) {
                    AudienceSmallScreenActivity.start(getActivity(), liveRoomInfo.getLiveRoomId(), liveRoomInfo.getLiveStatus(), liveRoomInfo.getIsOpen(), liveRoomInfo.getStartTime());
                } else {
                    VerticalAudientRoomActivity.start(getActivity(), liveRoomInfo.getLiveRoomId(), liveRoomInfo.getRoomName(),
                            liveRoomInfo.getLiveStatus(), liveRoomInfo.getIsOpen(), liveRoomInfo.getStartTime());
                }
            }
        }
    };
}
