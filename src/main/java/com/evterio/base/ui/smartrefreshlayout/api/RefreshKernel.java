/*
 * Through getRefreshLayout, a header can reach the layout whose refresh it is animating.
 */
package com.evterio.base.ui.smartrefreshlayout.api;

/**
 * Handed to a header when its refresh animation starts.
 */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
