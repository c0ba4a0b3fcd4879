/*
 * Shows a paged, vertical list of video reviews for one room, with an empty view when nothing can
 * be shown. The room id arrives through the fragment arguments written by newInstance and is read
 * again on each loadData. loadData resets to page 1 and asks the presenter for data. The presenter
 * answers through showVideoReviews or showError, which update the shared videoReviews list, the
 * hasMore flag, the loading indicator and the empty view.
 */
package com.evterio.live.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.R;
import com.evterio.live.adapter.LiveVideoReviewAdapter;
import com.evterio.live.model.VideoReviewBean;
import com.evterio.live.mvp.VideoReviewContract;
import com.evterio.live.mvp.VideoReviewPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoReviewFragment extends BaseFragment<VideoReviewPresenter> implements VideoReviewContract.VideoReviewView {

    /**
     * Argument key shared by newInstance, which writes the room id, and loadData, which reads it.
     */
    private static final String ROOM_ID_KEY = "ROOM_ID";

    private String roomId;
    private View emptyLayout;
    private ImageView emptyPic;

    private LiveVideoReviewAdapter adapter;

    private List<VideoReviewBean> videoReviews = null;
    /**
     * Number of items requested per page in reload.
     */
    private int pageSize = 10;

    /**
     * Puts the room id into the arguments rather than a field, because the platform keeps
     * arguments when it re-creates the fragment.
     */
    public static BaseFragment newInstance(String roomId) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(ROOM_ID_KEY, roomId);
        BaseFragment fragment = new VideoReviewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        emptyView = view.findViewById(R.id.emptyView);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        emptyPic = view.findViewById(R.id.empty_pic);
        // Tapping the empty layout enables lazy loading again and restarts from page 1, which
        // retries after an empty or failed load.
        emptyLayout.setOnClickListener(v -> {
            lazyLoadEnabled = true;
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        refreshLayout =  view.findViewById(R.id.smartRefresh);
        // Only pull-to-refresh is enabled; load-more paging is switched off here.
        refreshLayout.setEnableLoadMore(false);

        // This list is given to the adapter, and later results are added to or cleared from it
        // before notifyDataSetChanged is called.
        videoReviews = new ArrayList<>();
        recyclerView =  view.findViewById(R.id.recyclerview);
        adapter = new LiveVideoReviewAdapter(R.layout.videoreview_item_layout, videoReviews);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        //根据模式改变空视图的图片
        TextColorUtils.setImageResource(emptyPic, R.drawable.febase_error_empty, R.drawable.base_error_empty_light);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene;
    }

    @Override
    protected VideoReviewPresenter createPresenter() {
        return new VideoReviewPresenter();
    }

    @Override
    protected void loadData() {
        // The room id is read again on every load; with no arguments it falls back to an empty
        // string.
        roomId = getArguments() != null ? getArguments().getString(ROOM_ID_KEY) : "";
        emptyView.setVisibility(View.GONE);
        // Resetting to page 1 makes showVideoReviews replace the list instead of appending to it.
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        presenter.queryVideoReviews(roomId, pageIndex, pageSize);
    }

    @Override
    public boolean isEmptyViewEnabled() {
        return false;
    }



    @Override
    public void showVideoReviews(List<VideoReviewBean> result) {
        // A null or empty result on page 1 clears the list and shows the empty view. On any later
        // page the loading indicator simply stops and the rows already shown are kept.
        if (result == null || result.size() <= 0) {
            //刷新第一页，即手动刷新或自动刷新的时候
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
        // Fewer than 10 items means this was the last page: 7 items set hasMore to false, while 10
        // items set it to true.
        if (result.size() < 10) {
            hasMore = false;
        } else {
            hasMore = true;
        }
        //刷新第一页，即手动刷新或自动刷新的时候
        if (pageIndex == 1) {
            videoReviews.clear();
        }
        videoReviews.addAll(result);
        adapter.notifyDataSetChanged();
        finishLoading(true);
    }

    @Override
    public void showError(String error) {
        finishLoading(false);
        if (videoReviews.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

}
