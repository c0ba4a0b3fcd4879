package com.evterio.base.ui.smartrefreshlayout.listener;

import com.evterio.base.ui.smartrefreshlayout.api.RefreshComponent;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;

/**
 * Listener for everything a SmartRefreshLayout reports; override what is needed.
 */
public class SimpleMultiPurposeListener {

    /**
     * The header has moved to offset (pixels) of its height; maxDragHeight is how far it can go.
     */
    public void onHeaderMoving(RefreshComponent header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    /**
     * The user released the header past its trigger point.
     */
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    /**
     * The user released the footer past its trigger point.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
