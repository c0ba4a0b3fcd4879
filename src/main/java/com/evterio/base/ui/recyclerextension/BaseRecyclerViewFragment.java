/*
 * Builds a pull-to-refresh list screen whose subclasses supply createAdapter and loadPage.
 * onCreateView runs preInit, inflates the layout, reads isCacheEnabled into cached, and then calls
 * initViews. initViews wires the refresh header, the RecyclerView, AdapterBinder and
 * LoadMoreHelper, and then onViewReady runs. The first page loads either in initViews or on every
 * onResume, depending on shouldLoadOnResume; refresh, retry and the initViews load use
 * onLoadFromCache instead of loadPage(1) when cached is true. The subclass reports results through
 * showList, showEmptyView, showNetErrorView or insertRange, which toggle the loading, empty and
 * error overlays, while LoadMoreHelper asks for later pages through requestPage.
 */
package com.evterio.base.ui.recyclerextension;

import android.animation.Animator;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evterio.base.R;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshComponent;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <p>
 * 应用于列表中
 */

public abstract class BaseRecyclerViewFragment extends BasePageFragment implements LoadMoreHelper.LoadMoreListener {
    /**
     * Set in onCreateView before initViews, because every findViewById in initViews runs against
     * it.
     */
    protected View rootView;
    protected RelativeLayout titleBar;
    protected Toolbar toolbar;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    protected FrameLayout likeAnimLayout;
    protected LottieAnimationView likeAnimView;
    protected DefaultRefreshView refreshView;

    private AdapterBinder adapterBinder;
    private LoadMoreHelper recyclerLoader;
    private LinearLayout emptyView;

    private LinearLayout netErrorView;
    private LinearLayout emptyFollowView;
    private RelativeLayout  loadingLayout;

    protected LinearLayout bottomLayout;

    protected TextView oneKeyClearView;
    protected TextView deleteView;

    /**
     * Never assigned here, so item decoration stays off unless a subclass overrides
     * isItemDecorationEnabled.
     */
    private boolean itemDecorationEnabled = false;
    /**
     * Read once from isCacheEnabled before initViews; when true, refresh, both retry clicks and
     * the first load in initViews call onLoadFromCache instead of loadPage(1).
     */
    private boolean cached = false;
    /**
     * Runs first in onCreateView, before inflation, so no views exist yet.
     */
    public void preInit() {
    }

    /**
     * Receives 1 for the first load, refresh and retry, and LoadMoreHelper's page number through
     * requestPage.
     */
    public abstract void loadPage(int pageNum);

    private void initViews() {
        emptyView = rootView.findViewById(R.id.empty_view);
        likeAnimLayout = rootView.findViewById(R.id.baseLikeAnimLayout);
        likeAnimView = rootView.findViewById(R.id.lottieView);
        titleBar = rootView.findViewById(R.id.commonTitle);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getActivity().getColor(R.color.white));
        netErrorView = rootView.findViewById(R.id.net_error_view);
        emptyFollowView = rootView.findViewById(R.id.empty_follow_view);
        loadingLayout = rootView.findViewById(R.id.rip2_loading_layout);
        refreshLayout = rootView.findViewById(R.id.list_root);
        // refreshLayout is assigned just above because createRefreshView passes it to the header's
        // constructor.
        refreshView = createRefreshView();
        refreshLayout.setRefreshHeader(refreshView);
        // With a header height of 50 and a drag rate of 1.5, the header can be pulled to 75, and a
        // trigger rate of 1.0 starts the refresh at the full 50.
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(50f);
        refreshLayout.setHeaderTriggerRate(1.0f);
        refreshLayout.setEnableOverScrollDrag(false);
        // The refresh layout's own load-more stays off; paging is driven by LoadMoreHelper on the
        // RecyclerView instead.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Forces the list to the full screen width in pixels, whatever the layout declares; the
        // requestLayout below applies it.
        recyclerView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        if (isItemDecorationEnabled()) {
            recyclerView.addItemDecoration(createItemDecoration());
        }
        recyclerView.requestLayout();
        recyclerView.setItemViewCacheSize(2);
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItem* updates appear without animation.
        recyclerView.setItemAnimator(null);
        // The binder is bound to the adapter before LoadMoreHelper receives it, and this fragment
        // is registered as the listener, so page requests come back through requestPage.
        adapterBinder = new AdapterBinder();
        RecyclerView.Adapter adapter = createAdapter();
        adapterBinder.bind(recyclerView, adapter);
        recyclerLoader = new LoadMoreHelper();
        recyclerLoader.attach(recyclerView);
        recyclerLoader.setAdapterBinder(adapterBinder);
        recyclerLoader.setLoadMoreListener(this);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshComponent pulledView, float percent, int offset, int headerHeight, int maxDragHeight) {
                // The header is made visible on every drag movement before the default handling
                // runs.
                refreshView.setVisibility(View.VISIBLE);
                super.onHeaderMoving(pulledView, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLyt) {
                super.onRefresh(refreshLyt);
                if(!cached) {
                    loadPage(1);
                }else{
                    onLoadFromCache();
                }
            }
        });

        // A tap on the empty view hides it, shows the loading overlay and repeats the first load,
        // choosing between network and cache as refresh does.
        ViewUtil.setOnClickListener(rootView, R.id.empty_view, new ViewUtil.ClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadingLayout.setVisibility(View.VISIBLE);
                ViewUtil.setVisibility(rootView, R.id.empty_view, View.GONE);
                if(!cached) {
                    loadPage(1);
                }else{
                    onLoadFromCache();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The retry button is looked up inside the net error view; it hides that view and reloads
        // the first page the same way.
        ViewUtil.setOnClickListener(rootView.findViewById(R.id.net_error_view), R.id.btn_retry, new ViewUtil.ClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadingLayout.setVisibility(View.VISIBLE);
                ViewUtil.setVisibility(rootView, R.id.net_error_view, View.GONE);
                if(!cached) {
                    loadPage(1);
                }else{
                    onLoadFromCache();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The loading overlay stays up until one of the show methods hides it.
        loadingLayout.setVisibility(View.VISIBLE);

        // When the subclass loads in onResume, the load here is skipped so the page is not
        // requested twice at startup.
        if(!shouldLoadOnResume()) {
            if(!cached) {
                loadPage(1);
            }else{
                onLoadFromCache();
            }
        }

        likeAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The like overlay is hidden only when the animation ends; a cancelled animation
                // leaves it visible.
                likeAnimLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        bottomLayout = rootView.findViewById(R.id.bottomLayout);
        oneKeyClearView = rootView.findViewById(R.id.oneKeyClear);
        deleteView = rootView.findViewById(R.id.delete);
    }

    public DefaultRefreshView createRefreshView() {
        return new DefaultRefreshView(getContext(), refreshLayout);
    }

    public abstract RecyclerView.Adapter createAdapter();

    /**
     * Adds 5 dp above every item except adapter position 0, so rows are spaced apart while the
     * first row sits at the top.
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if(parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = ScreenUtils.dp2px(5f);
                }
            }
        };
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * These three delegate to LoadMoreHelper, which exists only after onCreateView has run
     * initViews.
     */
    public void pauseLoading() {
        recyclerLoader.pause();
    }

    public void resumeLoading() {
        recyclerLoader.resume();
    }

    public boolean isItemDecorationEnabled() {
        return itemDecorationEnabled;
    }

    public void startLoading() {
        recyclerLoader.start();
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore(false);
    }

    /**
     * Stops any running refresh and hides the loading, empty and empty-follow overlays; the net
     * error view is left as it is and only its retry button hides it.
     */
    public void showList() {
        refreshLayout.finishRefresh();
        loadingLayout.setVisibility(View.GONE);
        emptyFollowView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Unlike showList, this does not stop a running refresh or hide the net error view.
     */
    public void showEmptyView() {
        loadingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showEmptyFollowView() {
        loadingLayout.setVisibility(View.GONE);
        emptyFollowView.setVisibility(View.VISIBLE);
    }

    public void showNetErrorView() {
        loadingLayout.setVisibility(View.GONE);
        netErrorView.setVisibility(View.VISIBLE);
    }

    public void showNetError() {
        showNetErrorView();
    }

    protected void showLikeAnimation() {
        likeAnimLayout.setVisibility(View.VISIBLE);
        likeAnimView.playAnimation();
    }

    /**
     * The null check lets this be called before onCreateView has built the views.
     */
    public void endRefresh() {
        if(refreshLayout != null) {
            refreshLayout.closeHeaderOrFooter();
        }
    }

    public void updateRange(int startPos, int count) {
        recyclerLoader.onItemRangeChanged(startPos, count);
    }

    /**
     * The default false means the first page loads once in initViews rather than on each resume.
     */
    public boolean shouldLoadOnResume() {
        return false;
    }

    /**
     * LoadMoreHelper callback; it forwards the requested page number unchanged.
     */
    @Override
    public void requestPage(int pageNum) {
        loadPage(pageNum);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        preInit();
        rootView = inflater.inflate(R.layout.febase_list_fragment, container, false);
        // cached must be read before initViews, because initViews may start the first load, and
        // that load branches on it.
        cached = isCacheEnabled();
        initViews();
        // The title bar is hidden unless a subclass overrides getTitleVisibility.
        titleBar.setVisibility(getTitleVisibility());
        onViewReady();
        return rootView;
    }

    protected void onViewReady() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // This path always calls loadPage(1), even when cached is true, and runs on every resume.
        if(shouldLoadOnResume()) {
            loadPage(1);
        }
    }

    protected void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    public int getTitleVisibility() {
        return View.GONE;
    }

    protected boolean isCacheEnabled() {
        return false;
    }

    /**
     * Empty by default; a subclass that enables the cache overrides this to fill the list and then
     * call a show method, because the loading overlay stays visible until one is called.
     */
    protected void onLoadFromCache() {

    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
    }

    public void insertRange(int count, int page) {
        recyclerLoader.onItemRangeInserted(count, page);
    }

    // Other names of showList, showEmptyView, showNetErrorView and insertRange(count, page), as the frequencyroom
    // lists call them.
    public void requestComplete() { showList(); }

    public void requestEmpty() { showEmptyView(); }

    public void requestNetError() { showNetErrorView(); }

    public void hasMoreData(int count, int page) { insertRange(count, page); }
}
