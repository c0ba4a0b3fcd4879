// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.RefreshState),
// which no registry serves.
package com.scwang.smartrefresh.layout.constant;

/**
 * The states a refresh layout passes through.
 */
public enum RefreshState {
    /**
     * This enum has fewer states than the library's, which also has released and finishing states.
     */
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
