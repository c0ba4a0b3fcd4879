/*
 * Shows the scenes of one room as a vertical list and keeps its first page fresh by polling.
 * loadData reads the room id from the arguments, resets to page 1 and asks ScenePresenter for that
 * page through reload. showSceneList receives each page and replaces or extends sceneList, the
 * list shared with SceneAdapter. On page 1, schedulePoll arms a five-second message on
 * pollHandler, which calls loadData again only while lazyLoadEnabled is false. The scroll listener
 * sets scrolled, which blocks polling and stops page-1 results from replacing the list while the
 * user is away from the top.
 */
package com.evterio.live.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.R;
import com.evterio.live.VideoSimplePlayerActivity;
import com.evterio.live.adapter.SceneAdapter;
import com.evterio.live.model.SceneBean;
import com.evterio.live.presenter.SceneContract;
import com.evterio.live.presenter.ScenePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends BaseFragment<ScenePresenter> implements SceneContract.SceneView {
    private static final String TAG = SceneFragment.class.getSimpleName();
    private static final String ROOM_ID_KEY = "ROOM_ID";

    private String roomId;
    private View emptyLayout;
    private List<SceneBean> sceneList = null;
    private SceneAdapter adapter;
    private int pageSize = 10;//固定值
    private ImageView emptyPic;
    /**
     * Becomes true when a scroll settles with the first visible row past index 0, and false again
     * when it settles at the top; schedulePoll and showSceneList both read it.
     */
    private boolean scrolled = false;
    private List<SceneBean> cachedScenes = null;
    private List<String> pictures;
    private ImageClickListener imageListener;
    /**
     * Arms at most one poll, and only while scrolled is false and pageIndex is 1. The
     * hasMessages(0) check keeps a repeated call from pushing an already pending poll back, so
     * page-1 results arriving within five seconds still fire at the first deadline. Example: with
     * pageIndex 2 it returns at once; with pageIndex 1 and nothing pending it sends message 0
     * after 5 * 1000 = 5000 ms.
     */
    private void schedulePoll() {
        if (!scrolled) {
            if (pageIndex != 1) {
                return;
            }
            if (null != pollHandler) {
                if (!pollHandler.hasMessages(0)) {
                    LogUtils.debug(TAG, "轮询开始");
                    pollHandler.removeCallbacksAndMessages(null);
                    pollHandler.sendEmptyMessageDelayed(0, 5 * 1000);
                }
            }
        }
    }

    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is treated as a poll. Because loadData sets lazyLoadEnabled back to
            // true, the next poll is ignored unless the flag has become false again.
            if(!lazyLoadEnabled){
                pollHandler.removeCallbacksAndMessages(null);
                loadData();
            }
        }
    };

    /**
     * Stores roomId under ROOM_ID_KEY, and loadData reads it back with getString; a fragment with
     * no arguments uses an empty room id.
     */
    public static BaseFragment newInstance(String roomId) {
        Bundle args = new Bundle();
        args.putCharSequence(ROOM_ID_KEY, roomId);
        SceneFragment fragment = new SceneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showSceneList(List<SceneBean> newData) {
        // While lazyLoadEnabled is false the data is dropped and only the loading state is
        // finished.
        if(lazyLoadEnabled){
            if (newData != null && newData.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (pageIndex == 1) {
                    //有数据，执行轮询
                    schedulePoll();
                    //用户是主动滚动的，通过轮询得到的数据无需添加
                    if (!scrolled) {
                        // The list is cleared and notified before the new rows are added. When
                        // scrolled is true, the page-1 rows are dropped, yet the later notify and
                        // finishLoading(true) still run.
                        sceneList.clear();
                        adapter.notifyDataSetChanged();
                        sceneList.addAll(newData);
                    }
                } else {
                    // Later pages append to the current rows without clearing, so page 2 follows
                    // page 1.
                    sceneList.addAll(newData);
                }
                adapter.notifyDataSetChanged();
                finishLoading(true);
            } else {
                // An empty first page still arms the poll, so an empty room keeps being rechecked
                // every five seconds. The old rows are cleared and emptyView takes their place.
                if (pageIndex == 1) {
                    schedulePoll();
                    finishLoading(false);
                    sceneList.clear();
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    finishLoading(true);
                }
            }
        }else {
            finishLoading(true);
        }
    }

    @Override
    public void reload() {
        // Requests the page held in pageIndex for roomId, asking for pageSize rows.
        presenter.getSceneList(roomId, pageIndex, pageSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the handler stops a pending poll from calling loadData after the fragment is
        // destroyed.
        pollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void loadData() {
        roomId = getArguments() != null ? getArguments().getString(ROOM_ID_KEY) : "";
        // Because pageIndex is reset here, every loadData goes back to the first page, whether it
        // comes from a poll, a scroll to the top or a tap on the empty layout.
        pageIndex = 1;
        lazyLoadEnabled = true;
        emptyView.setVisibility(View.GONE);
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scene;
    }

    @Override
    protected ScenePresenter createPresenter() {
        return new ScenePresenter();
    }

    @Override
    public boolean isEmptyViewEnabled() {
       return false;
    }


    @Override
    protected void initViews(View self) {
        pictures = new ArrayList<>();
        emptyView = self.findViewById(R.id.emptyView);
        emptyLayout = self.findViewById(R.id.emptyLayout);
        emptyPic = self.findViewById(R.id.empty_pic);
        // Tapping the empty layout reloads page 1 and cancels any pending poll; the click is also
        // passed to SensorsDataAutoTrackHelper for tracking.
        emptyLayout.setOnClickListener(v -> {
            lazyLoadEnabled = true;
            loadData();
            pollHandler.removeCallbacksAndMessages(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextColorUtils.setImageResource(emptyPic, R.drawable.base_error_empty, R.drawable.base_error_empty_light);
        recyclerView = self.findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = self.findViewById(R.id.smartRefresh);
        // With load-more disabled, pull-to-refresh is the only gesture from this layout that sends
        // a request.
        refreshLayout.setEnableLoadMore(false);
        sceneList = new ArrayList<>();
        adapter = new SceneAdapter(R.layout.scene_item_layout, sceneList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                //请求数据从第1页开始请求
                pageIndex = 1;
                lazyLoadEnabled = true;
                // The pending poll is cancelled before the request, so a stale poll cannot follow
                // the refresh.
                pollHandler.removeCallbacksAndMessages(null);
                reload();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
               int id = view.getId();
               SceneBean bean = sceneList.get(position);
               if(id == R.id.image){
                   List<String> images = bean.getImages();
                   if(imageListener != null){
                       // The row's whole image list is passed, always opening at index 0, and
                       // image taps are ignored when no listener is set.
                       imageListener.onImageClick(images, 0);
                   }
                   return;
               }
               if(id == R.id.videoPlay){
                   SceneBean.VideoBean video = bean.getLiveVideos();
                   // The player opens only for rows that carry a video.
                   if(video != null){
                        VideoSimplePlayerActivity.start(getActivity(), video.getUrl());
                   }
               }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //得到当前显示的第一个item的位置
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    // findFirstVisibleItemPosition returns -1 for an empty list, so an empty list
                    // counts as being at the top and also reloads. Example: settling with row 3
                    // first visible sets scrolled to true and cancels the poll.
                    if (position <= 0) {
                        //已经到顶部，用户可能正在浏览消息，需要开启轮询
                        scrolled = false;
                        //获取数据，如果是第一页，开启轮询
                        loadData();
                    } else {
                        //消息向下滚动时，阻塞掉轮询
                        scrolled = true;
                        // Scrolling away cancels the pending poll. Setting scrolled keeps
                        // schedulePoll from re-arming it.
                        pollHandler.removeCallbacksAndMessages(null);
                        lazyLoadEnabled = true;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Set by the host to receive image taps from the rows; until it is set, those taps do nothing.
     */
    public void setImageListener(ImageClickListener imageListener) {
        this.imageListener = imageListener;
    }

    public interface ImageClickListener{
        public void onImageClick(List<String> images, int pos);
    }
}
