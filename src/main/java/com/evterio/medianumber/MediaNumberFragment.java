/*
 * Shows a media number profile page as a BasePageFragment, with the same presenter, layout, list
 * and refresh wiring as the detail screen but with following gated on login. The detail is
 * requested once when the view is created, and each successful detail load requests page 1 of the
 * post list. Pull-to-refresh repeats that path, and the load-more helper requests later pages
 * through requestPage. On resume the follow state is queried only for a signed-in user, and a
 * click on the follow button either sends follow or unfollow based on the last reported state or
 * opens the login screen.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.recyclerextension.AdapterBinder;
import com.evterio.base.ui.recyclerextension.LoadMoreHelper;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshComponent;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.ToastUtils;
import com.evterio.medianumber.model.MediaNumberDetailInfo;
import com.evterio.medianumber.presenter.MediaNumberDetailPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Implements LoadMoreListener so the LoadMoreHelper set up in initViews can request further pages.
 */
public class MediaNumberFragment extends BasePageFragment implements LoadMoreHelper.LoadMoreListener {

    private TextView focusButton;

    /**
     * 刷新组件
     */
    protected SmartRefreshLayout refreshLayout;

    /**
     * 刷新组件头部
     */
    protected DefaultRefreshView refreshView;
    /**
     * 媒体号id
     */
    private static final String MEDIA_NUM_ID_ARG = "MEDIA_NUM_ID";
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String FANS_ID_ARG = "FANS_ID";

    private TextView focusCountView, likeCountView, publishCountView, titleView;
    private ImageView topicImage, thumbnail;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView nameView;
    private AdapterBinder recyclerHelper;
    private LoadMoreHelper loadMoreHelper;
    private MediaNumberDetailAdapter adapter;
    private MediaNumberDetailPresenter presenter;
    private CollapsingToolbarLayout collapsingLayout;
    /**
     * Last follow state from the presenter, which the button click uses to pick follow or
     * unfollow; it stays false until a state is reported.
     */
    private boolean followed = false;
    /**
     * Follower count seeded from the detail and changed by one on click-driven follow results,
     * never below zero.
     */
    private int followCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mn_fragment_medianumber_detail_layout, container, false);
        String mediaNumerId = getArguments().getString(MEDIA_NUM_ID_ARG);
        String fansID = getArguments().getString(FANS_ID_ARG);
        presenter = new MediaNumberDetailPresenter(mediaNumerId,fansID);
        presenter.attachView(presenterCallback);
        initViews(view);
        // The detail is fetched once per view creation; after that it reloads only on
        // pull-to-refresh.
        loadDetail(false);
        return view;
    }

    private void reloadFollowState() {
        presenter.queryFollowState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The follow state is queried only for a signed-in user; otherwise the button keeps its
        // current text.
        if (ServiceLocator.getService(LoginService.class).isLogin()) {
            reloadFollowState();
        }
    }

    private void loadDetail(boolean refresh) {
        presenter.queryDetail(refresh);
    }

    @Override
    public void requestPage(int page) {
        presenter.loadPage(page);
    }

    private MediaNumberDetailPresenter.MediaNumberListView presenterCallback = new MediaNumberDetailPresenter.MediaNumberListView() {
        @Override
        public void onDetailLoaded(MediaNumberDetailInfo info,boolean isRefresh) {
            // The header title and name view get the full name without truncation, and both the
            // header image and the circular avatar load the thumbnail.
            collapsingLayout.setTitle(info.getColorfulCloudName());
            ImageLoader.loadImage(topicImage, info.getThumbnail(), R.drawable.default_img);
            nameView.setText(info.getColorfulCloudName());
            ImageLoader.loadCircleImage(thumbnail, info.getThumbnail(), R.drawable.default_img);
            publishCountView.setText(formatCount(info.getContentNum()));
            likeCountView.setText(formatCount(info.getLikeNum()));
            // The server count replaces any locally adjusted count, and requesting page 1
            // afterwards refreshes the list and ends a pending pull-to-refresh through
            // onListLoaded.
            followCount = info.getVolumeOfFollowed();
            focusCountView.setText(formatCount(followCount));
            requestPage(1);
        }

        @Override
        public void onListLoaded(int page, List<DynamicInfo> mediaList) {
            // A non-empty page 1 stops the refresh and clears the adapter's list before the new
            // items are set. An empty result only stops the refresh on page 1, or reports zero
            // items for a later page.
            if (mediaList != null && mediaList.size() > 0) {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    List<DynamicInfo> mData = adapter.getDataList();
                    mData.clear();
                }
                loadMoreHelper.onPageLoaded(mediaList.size(), page);
                adapter.setDataList(mediaList);
                adapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    loadMoreHelper.onPageLoaded(0, page);
                }
            }

        }

        @Override
        public void onFollowFailed() {
            ToastUtils.show("关注失败");
        }

        @Override
        public void onUnfollowFailed() {
            ToastUtils.show("取关失败");
        }

        @Override
        public void onFollowStateChanged(boolean isClick, boolean followed) {
            MediaNumberFragment.this.followed = followed;

            // Only click results change the count; a queried state just sets the button text, and
            // the color stays the theme color set in initViews.
            if (isClick) {
                if (followed) {
                    MediaNumberFragment.this.focusButton.setText("已关注");
                    followCount++;
                } else {
                    MediaNumberFragment.this.focusButton.setText("关注");
                    // Keeps the count from going negative, so 0 stays 0.
                    if (followCount > 0) {
                        followCount--;
                    }
                }
                focusCountView.setText(formatCount(followCount));
            } else {
                if (followed) {
                    MediaNumberFragment.this.focusButton.setText("已关注");
                } else {
                    MediaNumberFragment.this.focusButton.setText("关注");
                }
            }
        }

        @Override
        public void onDynamicListFailed() {

        }
    };

    /**
     * Values above 10000 are divided by 10000 and get a 万 suffix, and values above 1000 are
     * divided by 1000 and get a 千 suffix, with float division and no rounding. For example, 12345
     * gives "1.2345万", exactly 10000 gives "10.0千", and 1000 or less shows as the plain integer.
     */
    private String formatCount(int value) {
        if (value > 10000) {
            return value / 10000.0f + "万";
        } else if (value > 1000) {
            return value / 1000.0f + "千";
        } else {
            return value + "";
        }
    }

    /**
     * Puts both ids into the arguments bundle that onCreateView reads; a fragment created without
     * it would get null from getArguments() there.
     */
    public static MediaNumberFragment newInstance(String mediaNumberId, String fansId) {
        Bundle bundle = new Bundle();
        MediaNumberFragment fragment = new MediaNumberFragment();
        bundle.putString(MEDIA_NUM_ID_ARG, mediaNumberId);
        bundle.putString(FANS_ID_ARG, fansId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        // Load-more is disabled on the refresh layout because paging goes through LoadMoreHelper;
        // the header is 50 high and can be dragged to 1.5 times that.
        refreshLayout = (SmartRefreshLayout) view.findViewById(com.evterio.base.R.id.list_root);
        refreshView = new DefaultRefreshView(getContext(), refreshLayout);
        refreshLayout.setRefreshHeader(refreshView);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(50.0f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableLoadMore(false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        titleView = (TextView) view.findViewById(R.id.title);
        topicImage = (ImageView) view.findViewById(R.id.topicImage);
        thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        nameView = (TextView) view.findViewById(R.id.name);
        focusButton = (TextView) view.findViewById(R.id.focus);
        focusButton.setTextColor(ColorUtil.getThemeColor(getActivity()));
        focusCountView = (TextView) view.findViewById(R.id.focusCount);
        likeCountView = (TextView) view.findViewById(R.id.likeCount);
        publishCountView = (TextView) view.findViewById(R.id.publishCount);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // LoadMoreHelper is bound to the RecyclerView through AdapterBinder and calls back into
        // requestPage on this fragment.
        adapter = new MediaNumberDetailAdapter(0);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerHelper = new AdapterBinder();
        recyclerHelper.bind(recyclerView, adapter);
        loadMoreHelper = new LoadMoreHelper();
        loadMoreHelper.attachToRecyclerView(recyclerView);
        loadMoreHelper.setAdapterBinder(recyclerHelper);
        loadMoreHelper.setLoadMoreListener(this);

        collapsingLayout = view.findViewById(R.id.collapsingLayout);
        collapsingLayout.setContentScrimColor(ColorUtil.getThemeColor(getActivity()));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        /** 下拉刷新观察者 */
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            // Shows the refresh header as soon as it starts moving.
            @Override
            public void onHeaderMoving(RefreshComponent refreshHeader, float percent, int offset, int headerHeight, int maxDragHeight) {
                refreshView.setVisibility(View.VISIBLE);
                super.onHeaderMoving(refreshHeader, percent, offset, headerHeight, maxDragHeight);
            }

            // Pull-to-refresh re-requests the detail with refresh false; finishRefresh is reached
            // only once page 1 arrives in onListLoaded.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadDetail(false);
            }
        });
        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Following requires a signed-in user; otherwise the login screen opens and no
                // request is sent. The followed flag, which changes only in onFollowStateChanged,
                // picks follow or unfollow.
                if (ServiceLocator.getService(LoginService.class).isLogin()) {
                    if (!followed) {
                        presenter.follow();
                    } else {
                        presenter.unfollow();
                    }
                } else {
                    ActivityRouter.toLogin(view.getContext());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
