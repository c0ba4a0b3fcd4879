// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshListener),
// which no registry serves.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the user pulls to refresh.
 */
public interface OnRefreshListener {
    /** A refresh has started. */
    void onRefresh(RefreshLayout refreshLayout);
}
