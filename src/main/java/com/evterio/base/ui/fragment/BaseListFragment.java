/*
 * A list page fragment. It inflates a layout holding the refresh layout, a RecyclerView and empty,
 * network-error and loading views. It then wires a DataSource to a PageDataAdapter, wrapped in a
 * WrapperAdapter with a load-more footer. Loads start through loadData with a reason string (pull,
 * tab click, empty or error retry, page show). The DataSource reports back through dataObserver,
 * whose callbacks finish the refresh, set the footer state and pick which state view is shown.
 * Subclasses swap parts through the create* methods, getLayoutRes and onViewStateChanged.
 * onCreateView must run initView before anything touches the views, and onDestroyView unregisters
 * the observer.
 */
package com.evterio.base.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evterio.base.RippleApi;
import com.evterio.base.R;
import com.evterio.base.model.Model;
import com.evterio.base.ui.DefaultLoadingMore;
import com.evterio.base.ui.LoadMoreView;
import com.evterio.base.ui.holder.ItemHolder;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.page.DataObserver;
import com.evterio.base.ui.page.DataSource;
import com.evterio.base.ui.recyclerview.PageDataAdapter;
import com.evterio.base.ui.recyclerview.RippleViewHolder;
import com.evterio.base.ui.recyclerview.WrapperAdapter;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshComponent;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.NetworkUtil;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ViewTagUtil;
import com.evterio.base.utils.ViewUtil;

/**
 * 统一处理页面加载的Fragment
 */
public class BaseListFragment extends BasePageFragment {

    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    protected View contentView;
    protected ViewCreatedListener viewCreatedListener;
    protected DataSource pageManager;
    protected PageDataAdapter pageAdapter;

    protected LinearLayoutManager layoutManager;

    protected WrapperAdapter wrapperAdapter;
    protected LoadMoreView loadMoreView;

    //区分点击刷新与下拉刷新
    protected volatile String refreshReason;
    /**
     * Built by createRefreshView in initView and null until then, a case setNoResultHint checks.
     */
    protected DefaultRefreshView refreshView;

    /**
     * Time of the last network-error toast in milliseconds; DateUtils.isIntervalElapsed compares
     * against it to limit repeated toasts.
     */
    private long lastToastTime = 0;

    /**
     * Registered in initView and unregistered in onDestroyView. Its callbacks touch refreshLayout,
     * loadMoreView and contentView, so they rely on the view still existing.
     */
    private DataObserver dataObserver = new DataObserver() {
        @Override
        public void onPageLoaded(DataChange action) {
            if (refreshLayout.d()) {
                refreshLayout.h();
            }
            // finishLoad also calls refreshLayout.h(), so after a loaded page h() runs whether or
            // not d() held.
            finishLoad(); //设置加载更多完成
            // Passing false lets updateViewState show the network-error toast when offline.
            updateViewState(false);
        }

        @Override
        public void onPageError(DataChange action) {
            // Passes false. updateLoadingUi then may show the no-more footer and, unless d() is true
            // or the operation is ADD, hides the rip2 loading views.
            updateLoadingUi(false, action.operate);
        }

        @Override
        public void onDataChanged(DataChange action) {
            // Passing true suppresses the toast; the list, empty or network-error view is still
            // chosen.
            updateViewState(true);
            updateLoadingUi(false, action.operate);
            if (refreshLayout.d()) {
                refreshLayout.h();
            }
            // Only a REFRESH jumps back to the top; other operations keep the scroll position.
            if (action.operate == DataObserver.Operate.REFRESH) {
                recyclerView.scrollToPosition(0);
            }
        }
    };

    private void initView() {
        // refreshLayout must be found before createRefreshView runs, because that method passes
        // the field to DefaultRefreshView's constructor.
        refreshLayout = contentView.findViewById(R.id.list_root);
        refreshView = createRefreshView();
        refreshLayout.a(refreshView);
        refreshLayout.c(1.5f);
        refreshLayout.e(83f);
        refreshLayout.d(1.0f);
        refreshLayout.d(false);
        refreshLayout.c(false);

        recyclerView = contentView.findViewById(R.id.recycler_view);
        // Sets the list width to the full screen width in pixels whatever the layout file says;
        // requestLayout applies the changed params.
        recyclerView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        recyclerView.requestLayout();

        recyclerView.setItemViewCacheSize(2);
        layoutManager = new LinearLayoutManager(contentView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        /** 取消RecyclerView的Item动画*/
        recyclerView.setItemAnimator(null);
        // The data source is created and observed first, then the adapter is bound to it, then it
        // is wrapped. The RecyclerView receives wrapperAdapter.getAdapter(), not pageAdapter.
        pageManager = createPageManager();
        pageManager.registerObserver(dataObserver);
        pageAdapter = createAdapter();
        pageAdapter.setDataSource(pageManager);
        wrapperAdapter = new WrapperAdapter<>(pageAdapter, new WrapperAdapter.ViewHolderFactory<RippleViewHolder>() {
            @Override
            public RippleViewHolder createViewHolder(View itemView) {
                return new RippleViewHolder(itemView);
            }
        });
        loadMoreView = createLoadMoreView();
        // The footer goes into the list through setFooterView, so it needs
        // RecyclerView.LayoutParams; MATCH_PARENT makes it span the row.
        loadMoreView.getView().setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        recyclerView.setAdapter(wrapperAdapter.getAdapter());

        refreshLayout.a(new SimpleMultiPurposeListener() {

            @Override
            public void a(RefreshComponent headerWrapper, float fraction, int releaseHeight, int headerInsertPx, int totalHeight) {
                refreshView.setVisibility(View.VISIBLE);
                super.a(headerWrapper, fraction, releaseHeight, headerInsertPx, totalHeight);
            }

            @Override
            public void b(RefreshLayout refreshLayout) {
                super.b(refreshLayout);
                // A "clickTabRefresh" reason is used once and then cleared, so the next pull falls
                // back to "pullRefresh"; any other or empty reason also loads with "pullRefresh".
                if (!TextUtils.isEmpty(refreshReason) && refreshReason.equals("clickTabRefresh")) {
                    loadData(true, refreshReason);
                    refreshReason = "";
                } else {
                    loadData(true, "pullRefresh");
                }
            }

        });

        // Each retry button starts a refresh with its own reason and hides its state view at once;
        // updateViewState chooses the view again when the result arrives.
        ViewUtil.setOnClickListener(contentView.findViewById(R.id.empty_view), R.id.btn_retry, new ViewUtil.ClickListener() {
            @Override
            public void onClick(View view) {
                loadData(true, "emptyRefresh");
                ViewUtil.setVisibility(contentView, R.id.empty_view, View.GONE);
            }
        });
        ViewUtil.setOnClickListener(contentView.findViewById(R.id.net_error_view), R.id.btn_retry, new ViewUtil.ClickListener() {
            @Override
            public void onClick(View view) {
                loadData(true, "errorRefresh");
                ViewUtil.setVisibility(contentView, R.id.net_error_view, View.GONE);
            }
        });
    }

    /**
     * 加载完成
     */
    private void finishLoad() {
        loadMoreView.finishLoading();
        wrapperAdapter.setFooterView(loadMoreView.getView());
        refreshLayout.h();
    }

    /**
     * 根据页面数据和网络状态更新View显示
     *
     * @param fromOnDataChanged 是否由onDataChanged调用过来的
     */
    private void updateViewState(boolean fromOnDataChanged) {
        // A null pageManager counts as not empty, so the list view is chosen.
        boolean empty = (pageManager != null && pageManager.isEmpty());

        //在不同状态下显示不同的view
        int stateViewId = R.id.recycler_view;
        boolean netAvaliable = NetworkUtil.isNetworkAvailable();
        // Empty and online shows empty_view; empty and offline shows net_error_view; not empty
        // shows recycler_view even when offline.
        if (empty) {
            if (netAvaliable) {
                stateViewId = R.id.empty_view;
            } else {
                stateViewId = R.id.net_error_view;
            }
        }
        // All four views are hidden first and then one of the first three is shown, so exactly one
        // state view is visible and rip2_loading_layout ends up hidden.
        ViewUtil.setVisibility(contentView, R.id.recycler_view, View.GONE);
        ViewUtil.setVisibility(contentView, R.id.empty_view, View.GONE);
        ViewUtil.setVisibility(contentView, R.id.net_error_view, View.GONE);
        ViewUtil.setVisibility(contentView, R.id.rip2_loading_layout, View.GONE);
        ViewUtil.setVisibility(contentView, stateViewId, View.VISIBLE);
        long now = System.currentTimeMillis();
        // The toast appears only for calls that don't come from onDataChanged, when offline, and
        // when enough time has passed since lastToastTime.
        if (!fromOnDataChanged && !netAvaliable && DateUtils.isIntervalElapsed(now, lastToastTime)) {
            Toast.makeText(RippleApi.getInstance().getContext(), R.string.toast_net_error, Toast.LENGTH_LONG).show();
            lastToastTime = now;
        }

        // The subclass hook runs after the views have been switched.
        onViewStateChanged(empty, netAvaliable);
    }

    /**
     * 如果页面数据或者网络状态发生变化，会调用这个方法
     *
     * @param empty
     * @param netAvaliable
     */
    public void onViewStateChanged(boolean empty, boolean netAvaliable) {

    }

    public LoadMoreView createLoadMoreView() {
        return new DefaultLoadingMore(recyclerView.getContext());
    }

    protected DataSource createPageManager() {
        return new DataSource();
    }

    public PageDataAdapter createAdapter() {
        return new PageDataAdapter();
    }

    /**
     * 创建刷新view
     *
     * @return
     */
    public DefaultRefreshView createRefreshView() {
        // Called from initView after refreshLayout is found, so the header gets the layout at
        // construction.
        return new DefaultRefreshView(getContext(), refreshLayout);
    }

    protected int getLayoutRes() {
        return R.layout.febase_list_fragment;
    }

    public void scrollToModel(Model model) {
        if (model != null) {
            // Puts the model's position at the top of the list with zero offset.
            layoutManager.scrollToPositionWithOffset(model.getPosition(), 0);
        }
    }

    public void setKeyword(String keyword) {
        if (pageManager != null) {
            // Only the request parameters change; nothing is reloaded here.
            pageManager.getRequestParams().setKeyword(keyword);
        }
    }

    public void setNoResultHint(boolean hidden) {
        if (refreshView == null) {
            return;
        }
        // Called before initView this does nothing, and the setting is not kept for later.
        refreshView.setNoResultMessage(hidden);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        contentView = inflater.inflate(getLayoutRes(), container, false);
        initView();
        // The listener runs after initView, so it can use the refresh layout, list and adapters.
        if (viewCreatedListener != null) {
            viewCreatedListener.onViewCreated();
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the observer stops DataSource callbacks from reaching the destroyed views.
        pageManager.unregisterObserver(dataObserver);
        pageAdapter.recycleAllHolders();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 页面被显示，如果有必要，会自行刷新
     */
    @Override
    public void onPageShow() {
        super.onPageShow();
        // Only an empty data source triggers a load when the page is shown, and that load passes
        // refresh false.
        if (pageManager != null && pageManager.isEmpty()) {
            loadData(false, "pageShow");
        }
    }

    protected void setViewCreatedListener(ViewCreatedListener listener) {
        viewCreatedListener = listener;
    }

    /**
     * 让页面自动加载请求
     *
     * @param refresh
     */
    public void loadData(boolean refresh, String reason) {
        if (pageManager != null) {
            pageManager.load(refresh, reason);
        }
    }

    private void updateLoadingUi(boolean fromOnDataChanged, DataObserver.Operate action) {
        if (!pageManager.isEmpty()) {
            loadMoreView.showLoading();
        }
        // When data exists and there are no more pages, showNoMore follows showLoading, so the
        // footer ends in the no-more state.
        if (!fromOnDataChanged && !pageManager.hasMore()) {
            loadMoreView.showNoMore();
        }
        // ADD operations leave the footer and loading views alone. Otherwise the footer is set
        // again, and the rip2 loading views are shown or hidden according to fromOnDataChanged.
        if (!refreshLayout.d() && action != DataObserver.Operate.ADD) {
            LogUtils.debug("refreshLayout", refreshLayout.d() + action.name());
            wrapperAdapter.setFooterView(loadMoreView.getView());
            if (fromOnDataChanged) {
                ViewUtil.setVisibility(contentView, R.id.rip2_loading_layout, View.VISIBLE);
                ViewUtil.setVisibility(contentView, R.id.rip2_loading_view, View.VISIBLE);
            } else {
                ViewUtil.setVisibility(contentView, R.id.rip2_loading_layout, View.GONE);
                ViewUtil.setVisibility(contentView, R.id.rip2_loading_view, View.GONE);
            }
        }
    }

    public ItemHolder findViewHolder(Model model) {
        // Only attached children are scanned, so a model scrolled off screen gives null; the match
        // is by reference (==), not equals.
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            Object data = ViewTagUtil.getModel(child);
            if (data == model) {
                return ViewTagUtil.getItemHolder(child);
            }
        }
        return null;
    }
}
