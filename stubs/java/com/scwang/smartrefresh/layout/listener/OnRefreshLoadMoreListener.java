// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener),
// which no registry serves.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the user pulls to refresh ({@link #onRefresh}) or to load more ({@link #onLoadMore}).
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener {
    /** A refresh has started. */
    void onRefresh(RefreshLayout refreshLayout);

    /** Loading of more rows has started. */
    void onLoadMore(RefreshLayout refreshLayout);
}
