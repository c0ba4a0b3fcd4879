/*
 * Shows one media number's profile screen: a collapsing header with name, images and counts, a
 * follow toggle, and a paged list of its posts. Creation reads the media number id and fans id
 * from the arguments set by newInstance, builds a MediaNumberDetailPresenter and registers
 * presenterCallback as its view. Each resume either hides the follow controls on the signed-in
 * user's own media number or queries the follow state, then reloads the detail. A loaded detail
 * triggers page 1 of the list, and later pages come from the load-more helper through requestPage.
 * The followed flag and followCount are shared by the presenter callbacks and the follow button,
 * so the button's action depends on the last reported state.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.FollowManager;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.recyclerextension.AdapterBinder;
import com.evterio.base.ui.recyclerextension.LoadMoreHelper;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshComponent;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.medianumber.model.MediaNumberDetailInfo;
import com.evterio.medianumber.presenter.MediaNumberDetailPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Implements LoadMoreListener so the LoadMoreHelper wired in initViews can ask this fragment for
 * further pages.
 */
public class MediaNumberDetailFragment extends Fragment implements LoadMoreHelper.LoadMoreListener {

    /**
     * Follow toggle, hidden and disabled on one's own media number; elsewhere its text and color
     * follow the reported follow state.
     */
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
     * Argument keys shared by newInstance and onCreateView; both must use the same strings, or the
     * presenter receives null ids.
     */
    private static final String FANS_ID_ARG = "FANS_ID";
    private TextView focusCountView, likeCountView, publishCountView, titleView;
    private ImageView topicImage, thumbnail;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private View lineView;
    private TextView nameView;
    private AdapterBinder recyclerHelper;
    private LoadMoreHelper loadMoreHelper;
    private MediaNumberDetailAdapter adapter;
    private MediaNumberDetailPresenter presenter;
    private CollapsingToolbarLayout collapsingLayout;
    /**
     * Last follow state reported by the presenter; the focus button reads it to choose between
     * follow and unfollow, so it stays false until a state arrives.
     */
    private boolean followed = false;
    /**
     * Follower count shown in focusCountView, seeded from the detail and changed by one on each
     * click-driven follow result.
     */
    private int followCount = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is built before initViews because the listeners registered there call into
        // it; getArguments() must be non-null, so the fragment is expected to come from
        // newInstance.
        View view = inflater.inflate(R.layout.mn_fragment_medianumber_detail_layout, container, false);
        String mediaNumerId = getArguments().getString(MEDIA_NUM_ID_ARG);
        String fansID = getArguments().getString(FANS_ID_ARG);
        presenter = new MediaNumberDetailPresenter(mediaNumerId,fansID);
        presenter.attachView(presenterCallback);
        initViews(view);
        return view;
    }

    private void reloadFollowState() {
        presenter.queryFollowState();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // 自己的媒体号不显示关注按钮
        if (ServiceLocator.getService(LoginService.class).getMediaNumberId().equals(getArguments().getString(MEDIA_NUM_ID_ARG))) {
            focusButton.setVisibility(View.INVISIBLE);
            lineView.setVisibility(View.INVISIBLE);
            focusButton.setEnabled(false);

        } else {
            lineView.setVisibility(View.VISIBLE);
            focusButton.setVisibility(View.VISIBLE);
            // The follow state is fetched only for other users' pages, and the answer arrives in
            // onFollowStateChanged with isClick false.
            reloadFollowState();
        }
        // The detail is reloaded on every resume with refresh true, and its callback restarts the
        // list at page 1, so coming back to the screen refreshes both counts and content.
        loadDetail(true);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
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
            // The full name goes to the collapsing header before truncation. Names of 10 or more
            // characters are cut to their first 9 plus "..." for the title and name views, so a
            // 12-character name shows as 9 characters followed by the ellipsis.
            String title = info.getColorfulCloudName();
            collapsingLayout.setTitle(title);
            ImageLoader.loadImage(topicImage, info.getColorfulCloudBackGround(), R.drawable.default_img);
            if (!TextUtils.isEmpty(title) && title.length() >= 10){
                String temp = title.substring(0,9);
                temp += "...";
                title = temp;
            }
            titleView.setText(title);
            nameView.setText(title);
            ImageLoader.loadCircleImage(thumbnail, info.getThumbnail(), R.drawable.default_img);
            publishCountView.setText(NumberFormatUtils.format(info.getContentNum()));
            likeCountView.setText(NumberFormatUtils.format(info.getLikeNum()));
            // Replaces the local follower count with the server value, discarding earlier click
            // adjustments.
            followCount = info.getVolumeOfFollowed();
            focusCountView.setText(NumberFormatUtils.format(followCount));
            // Because page 1 is requested from here, the list loads only after a successful detail
            // load, and the page-1 result is also what ends a pull-to-refresh.
            requestPage(1);
        }

        @Override
        public void onListLoaded(int page, List<DynamicInfo> mediaList) {
            // A non-empty page 1 ends the refresh and clears the adapter's current list so items
            // from an earlier load don't remain. The page size is then reported to the load-more
            // helper before the new items go to the adapter.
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
                // For an empty or null result, page 1 only stops the refresh indicator, while a
                // later page reports zero items for that page to the load-more helper.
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
            // The state is stored before the UI changes so the next click picks the opposite
            // action; FansStateManager receives "yes" or "no".
            MediaNumberDetailFragment.this.followed = followed;
            FansStateManager.getInstance().setFollowState(followed ? "yes" : "no");
            // isClick separates the result of a user action, which changes the count and shows a
            // toast, from a state query, which only restyles the button.
            if (isClick) {
                if (followed) {
                    MediaNumberDetailFragment.this.focusButton.setText("已关注");
                    followCount++;
                    MediaNumberDetailFragment.this.focusButton.setTextColor(getActivity().getColor(R.color.color_3c));
                    ToastUtils.show("关注成功");
                } else {
                    MediaNumberDetailFragment.this.focusButton.setText("关注");
                    MediaNumberDetailFragment.this.focusButton.setTextColor(getActivity().getColor(R.color.focus_btn_color));
                    // Keeps the displayed count from going negative: a count of 0 stays 0 after
                    // unfollowing.
                    if (followCount > 0) {
                        followCount--;
                    }
                    ToastUtils.show("取消关注");

                }
                focusCountView.setText(NumberFormatUtils.format(followCount));
            } else {
                if (followed) {
                    MediaNumberDetailFragment.this.focusButton.setText("已关注");
                    MediaNumberDetailFragment.this.focusButton.setTextColor(getActivity().getColor(R.color.color_3c));
                } else {
                    MediaNumberDetailFragment.this.focusButton.setText("关注");
                    MediaNumberDetailFragment.this.focusButton.setTextColor(getActivity().getColor(R.color.focus_btn_color));
                }
            }
        }

        @Override
        public void onDynamicListFailed() {

        }
    };


    /**
     * Stores both ids in the arguments bundle, which onCreateView reads back under the same keys.
     */
    public static MediaNumberDetailFragment newInstance(String mediaNumberId, String fansId) {
        Bundle bundle = new Bundle();
        MediaNumberDetailFragment fragment = new MediaNumberDetailFragment();
        bundle.putString(MEDIA_NUM_ID_ARG, mediaNumberId);
        bundle.putString(FANS_ID_ARG, fansId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view) {
        // Load-more on the refresh layout is switched off because paging is done by LoadMoreHelper
        // on the RecyclerView; the header is 50 high and can be dragged to 1.5 times that.
        refreshLayout = (SmartRefreshLayout) view.findViewById(com.evterio.base.R.id.list_root);
        refreshView = new DefaultRefreshView(getContext(), refreshLayout);
        refreshLayout.setRefreshHeader(refreshView);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(50.0f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableLoadMore(false);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getActivity().getColor(R.color.white));
        titleView = (TextView) view.findViewById(R.id.title_name);
        topicImage = (ImageView) view.findViewById(R.id.topicImage);
        thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        nameView = (TextView) view.findViewById(R.id.name);
        lineView = (TextView) view.findViewById(R.id.line);
        focusButton = (TextView) view.findViewById(R.id.focus);
        focusButton.setTextColor(ColorUtil.getThemeColor(getActivity()));
        focusCountView = (TextView) view.findViewById(R.id.focusCount);
        likeCountView = (TextView) view.findViewById(R.id.likeCount);
        publishCountView = (TextView) view.findViewById(R.id.publishCount);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // AdapterBinder links the adapter to the RecyclerView and is passed to LoadMoreHelper,
        // whose listener is this fragment, so requests for further pages end up in requestPage.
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
            // Makes the refresh header visible as soon as it is dragged.
            @Override
            public void onHeaderMoving(RefreshComponent refreshHeader, float percent, int offset, int headerHeight, int maxDragHeight) {
                refreshView.setVisibility(View.VISIBLE);
                super.onHeaderMoving(refreshHeader, percent, offset, headerHeight, maxDragHeight);
            }

            // Pull-to-refresh reloads the detail with refresh false; finishRefresh is reached only
            // through onDetailLoaded and then onListLoaded for page 1.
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
                // Marks follow data as changed in FollowManager before the request is sent,
                // whether or not the request succeeds; the followed flag decides between follow
                // and unfollow.
                FollowManager.getInstance().setChanged(true);
                if (!followed) {
                    presenter.follow();
                } else {
                    presenter.unfollow();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * This override and the two below call super, then forward the event to the Sensors Data
     * auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
