/*
 * Gives the layout's ViewGroup, tells whether it is refreshing, and ends a refresh, or ends a load
 * with a success flag.
 */
package com.evterio.base.ui.smartrefreshlayout.api;

import android.view.ViewGroup;

/**
 * The pull-to-refresh layout as its header and listeners see it.
 */
public interface RefreshLayout {

    ViewGroup getLayout();

    boolean isRefreshing();

    void finishRefresh();

    void finishLoadMore(boolean success);
}
