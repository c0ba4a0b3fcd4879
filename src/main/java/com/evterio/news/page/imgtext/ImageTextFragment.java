/*
 * Shows image-text posts for one pid and keeps them current by polling page 1 about every 4
 * seconds after each response. Scrolling to the bottom loads the next page while the last page was
 * full. The scroll listener, the HTTP callbacks and refreshHandler share the state in page,
 * scrollingUp, hasMore and loadedIds. Responses that arrive while the user is scrolling up are
 * dropped, and no new poll is scheduled for them. New items from page 1 are inserted at the top,
 * later pages are appended, and loadedIds drops any post already shown.
 */
package com.evterio.news.page.imgtext;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.mvp.baseui.EmptyDataView;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.R;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.ImageTextInfoModel;
import com.evterio.news.model.ImageTextModel;
import com.evterio.news.model.ImageTextResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageTextFragment extends Fragment {
    private final static String ARG_ID = "ID";

    private RecyclerView recyclerView;
    private ImageTextAdapter adapter;
    /**
     * Incremented by bottom-of-list loads. In this class it is only ever incremented, and
     * scheduleAutoRefresh polls only while it is 1.
     */
    private int page = 1;
    /**
     * Any message reloads the page currently held in the page field. Only scheduleAutoRefresh
     * sends messages, using what=0.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadPage(page);
        }
    };
    private String pid;
    private EmptyDataView emptyView;
    /**
     * Set when the last scroll moved upward (dy<0). While it is set, loadPage callbacks ignore the
     * result and do not reschedule polling.
     */
    private boolean scrollingUp = false;
    /**
     * Used both as the requested page size and as the threshold for deciding whether another page
     * exists.
     */
    private static int PAGE_SIZE = 10;
    private boolean hasMore = false;
    /**
     * Reused buffer that holds new page-1 items before they are inserted at the top.
     */
    private List<ImageTextInfoModel> pendingItems;
    /**
     * Ids of every post already added. It only grows, and it keeps a repeated poll from
     * duplicating rows.
     */
    private List<String> loadedIds;

    public static ImageTextFragment newInstance(String pid) {
        ImageTextFragment fragment = new ImageTextFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, pid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_livedetail_imagetext_layout, container, false);
        pid = getArguments().getString(ARG_ID);
        // Must exist before the first response reaches appendResults.
        loadedIds = new ArrayList<>();
        initViews(view);
        loadPage(1);
        initScrollListener();
        return view;
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only acts when scrolling settles, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    LogUtils.logDebug("=====scroll", newState + "----顶部：" + recyclerView.canScrollVertically(-1) + "---底部：" + recyclerView.canScrollVertically(1));
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int totalCount = layoutManager.getItemCount();
                    LogUtils.logDebug("=====scroll", newState + "----first：" + firstVisibleItemPosition + "----last：" + lastVisibleItemPosition + "----total：" + totalCount);
                    // Reaching the top reloads page 1, and clearing scrollingUp lets that response
                    // be applied.
                    if (firstVisibleItemPosition == 0) {
                        scrollingUp = false;
                        loadPage(1);
                    } else if (lastVisibleItemPosition == totalCount - 1) {
                        if (refreshHandler != null && refreshHandler.hasMessages(0)) {
                            refreshHandler.removeCallbacksAndMessages(null);
                        }
                        if (hasMore){
                            page++;
                            loadPage(page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.logDebug("=====scroll", "----dy：" + dy);
                // An upward scroll cancels the pending poll. Any other movement, including dy of
                // 0, clears the flag.
                if (dy < 0) {
                    refreshHandler.removeCallbacksAndMessages(null);
                    scrollingUp = true;
                } else {
                    scrollingUp = false;
                }
            }
        });
    }

    private void scheduleAutoRefresh() {
        // Schedules only when no poll is pending and page is still 1, with a delay of 4000 ms.
        // After page 2 is loaded this stops rescheduling.
        if (page == 1 && refreshHandler != null && !refreshHandler.hasMessages(0)) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.sendEmptyMessageDelayed(0, 4 * 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so the handler does not call loadPage after the fragment is
        // destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The page parameter shadows the field. Requests for page 1 from the top-scroll path do not
     * change the field.
     */
    public void loadPage(final int page) {
        String url = ApiUrls.getLiveImageTextUrl();
        Map<String, String> params = new HashMap<>();
        params.put("token", "TOKEN");
        params.put("pid", this.pid);
        params.put("currentPage", String.valueOf(page));
        params.put("pageNum", String.valueOf(PAGE_SIZE));
        LogUtils.logInfo("TAG", "/queryPictextList" + page);
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Hidden on any successful HTTP response, even before the body is parsed.
                emptyView.setVisibility(View.GONE);
                LogUtils.logInfo("TAG", "/queryPictextList" + result);
                // When scrolling up, the body is discarded and polling waits for the next idle
                // scroll at the top or bottom.
                if (!scrollingUp) {
                    BaseBodyDataModel<ImageTextModel> bodyModel = JSON.parseObject(result, ImageTextResult.class);
                    if (bodyModel != null) {
                        // A response with no data counts as a failed poll.
                        if(bodyModel.getData() == null) {
                            scheduleAutoRefresh();
                        } else {
                            appendResults(bodyModel.getData().getResults(), page);
                            // Every applied success reschedules the poll, so page 1 keeps
                            // refreshing while the user stays at page 1.
                            scheduleAutoRefresh();
                        }
                    } else {
                        scheduleAutoRefresh();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                LogUtils.logDebug("TAG", error.getMessage());
                error.printStackTrace();
                if (!scrollingUp) {
                    scheduleAutoRefresh();
                }
            }
        });
    }

    private void appendResults(List<ImageTextInfoModel> items, int page) {
        // Works on the adapter's live list, which getItems creates if it is missing.
        List<ImageTextInfoModel> currentList = adapter.getItems();
        if (pendingItems == null) {
            pendingItems = new ArrayList<>();
        } else {
            pendingItems.clear();
        }
        if (items != null && items.size() > 0) {
            int size = currentList.size();
            synchronized (currentList) {
                // hasMore comes from the raw batch size before duplicates are removed. A full
                // batch of 10 already-seen items still sets it to true.
                if (items.size() < PAGE_SIZE) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                for (ImageTextInfoModel item : items) {
                    if (!loadedIds.contains(item.getPicTextId())) {
                        loadedIds.add(item.getPicTextId());
                        // Page-1 items are each inserted at index 0 of pendingItems, and each
                        // pending item is then inserted at index 0 of currentList, so the two
                        // reversals keep the server order. New items [A,B] become pending [B,A],
                        // and currentList becomes [A,B,old...].
                        if (page == 1) {
                            pendingItems.add(0, item);
                        } else {
                            currentList.add(item);
                        }
                    }
                }
                for (ImageTextInfoModel item : pendingItems) {
                    currentList.add(0, item);
                }
            }
            // Refreshes only when at least one unseen item was added.
            if (currentList.size() > size) {
                adapter.notifyDataSetChanged();
            }
        } else if (this.page == 1 && currentList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setTvContent("暂无图文直播相关数据");
        }
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.imagetext_empty);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts without a list, and appendResults creates it through getItems.
        adapter = new ImageTextAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * These lifecycle overrides only forward their events to the SensorsData tracking helper after
     * calling super.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
