/*
 * None is the idle state; the four Refresh states follow a pull down, and the four Load states
 * follow a pull up.
 */
package com.evterio.base.ui.smartrefreshlayout.constant;

/**
 * States of a SmartRefreshLayout, from idle through pulling, refreshing or loading, to finished.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
