/*
 * Base for list screens built on fragments. onCreateView inflates the layout, attaches a presenter
 * and delegate, lets initViews assign refreshLayout and recyclerView, then builds empty and error
 * views, wires pull-to-refresh and calls loadData. Paging state lives in pageIndex, hasMore and
 * lazyLoadEnabled, which the refresh listener, finishLoading and onLoadFailed share. A refresh
 * resets the page to 1, load-more advances it, and the finish methods stop the spinner and roll
 * the page back when needed. The lifecycle overrides also report to the analytics helper.
 */
package com.evterio.base.mvp.baseui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.core.delegate.FragmentDelegate;
import com.evterio.base.core.delegate.FragmentDelegateImpl;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base_t.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Fragment封装基类
 * <p>
 * BaseFragment
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    /**
     * Both stay null unless initViews assigns them; with no refreshLayout, the finish methods only
     * reset lazyLoadEnabled.
     */
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    //RefreshLoad Properties
    protected View emptyView = null;
    protected View errorView = null;
    /**
     * Read by load-more to decide whether to fetch another page; finishLoading does not write it.
     */
    protected boolean hasMore = true;
    /**
     * Set true before the initial load and each refresh, and set false by prepareLoad once a load
     * finishes or fails.
     */
    protected boolean lazyLoadEnabled = true;
    /**
     * One-based page counter, where 1 means the first page or a refresh.
     */
    protected int pageIndex = 1;
    protected P presenter;//持有presenter引用
    protected FragmentDelegate fragmentDelegate;

    protected abstract P createPresenter();

    private FragmentDelegate obtainDelegate() {
        if (fragmentDelegate == null) {
            fragmentDelegate = new FragmentDelegateImpl<>(this);
            fragmentDelegate.attach();
        }
        return fragmentDelegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        fragmentDelegate = obtainDelegate();
        initViews(view);
        // Both views exist only when initViews set a RecyclerView and isEmptyViewEnabled is true;
        // otherwise they stay null.
        if (recyclerView != null && isEmptyViewEnabled()) {
            // Inflated against the RecyclerView's parent only to get layout params; attachToRoot
            // is false, so the view is not added to the screen here.
            emptyView = getLayoutInflater().inflate(R.layout.base_empty_view, (ViewGroup) recyclerView.getParent(), false);

            TextView emptyContent = (TextView) emptyView.findViewById(R.id.empty_content);
            if (emptyContent != null) {
                emptyContent.setVisibility(View.VISIBLE);
            }

            // Tapping the empty view runs loadData again, while tapping the error view calls
            // reload, which does nothing unless a subclass overrides it.
            emptyView.setOnClickListener(v -> {
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            errorView = getLayoutInflater().inflate(R.layout.base_net_error_view, (ViewGroup) recyclerView.getParent(), false);
            errorView.setOnClickListener(v -> {
                reload();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        initRefresh();
        lazyLoadEnabled = true;
        loadData();
        return view;
    }


    /**
     * Subclasses return false to skip building the empty and error views.
     */
    public boolean isEmptyViewEnabled() {
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View contentView);

    protected void initRefresh() {
        if (refreshLayout == null) {
            return;
        }
        // The first callback restarts from page 1. The second advances the page only while hasMore
        // is true, and otherwise calls finishLoadMoreWithNoMoreData() without loading.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                pageIndex = 1;
                lazyLoadEnabled = true;
                reload();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (hasMore) {
                    pageIndex++;
                    reload();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    protected void prepareLoad() {
        lazyLoadEnabled = false;
    }

    protected abstract void loadData();

    /**
     * Called by the refresh listener and by the error view; the base version does nothing.
     */
    public void reload() {
    }

    /**
     * The parameter shadows the hasMore field and is passed as the success flag of finishRefresh
     * or finishLoadMore.
     */
    public void finishLoading(boolean hasMore) {
        prepareLoad();
        if (refreshLayout == null) {
            return;
        }
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(hasMore);
        } else {
            // 加载更多失败时回退页码
            if (!hasMore) {
                pageIndex--;
            }
            refreshLayout.finishLoadMore(hasMore);
        }
    }

    /**
     * A request for the current page failed: the refresh or load-more spinner stops as failed.
     * The page number stays, so a subclass can still tell a failed first page from a later one.
     */
    public void onLoadFailed(String msg) {
        prepareLoad();
        if (refreshLayout == null) {
            return;
        }
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(false);
        } else {
            refreshLayout.finishLoadMore(false);
        }
    }

    /**
     * Forwards to onLoadFailed, so both names give the same result.
     */
    public void onRequestFailed(String msg) {
        onLoadFailed(msg);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showError(String msg) {
    }

    public void showMessage(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override here calls super first, then reports the event to the analytics
        // helper.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
