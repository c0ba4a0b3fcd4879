/*
 * A header implements this so a refresh layout can drive it. getView supplies the view and
 * onInitialized passes its heights. The pull, release and move callbacks report each offset with
 * its percent, onStartAnimator hands over a kernel as the refresh begins, and onFinish returns the
 * delay before closing.
 */
package com.evterio.base.ui.smartrefreshlayout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.evterio.base.ui.smartrefreshlayout.constant.RefreshState;
import com.evterio.base.ui.smartrefreshlayout.constant.SpinnerStyle;

/**
 * A refresh header: the view shown above the content and the callbacks the layout makes as it is
 * pulled, released, refreshes and finishes. Heights and offsets are in pixels; percent is the
 * offset divided by the header height.
 */
public interface RefreshComponent {

    @NonNull
    View getView();

    SpinnerStyle getSpinnerStyle();

    /**
     * Varargs, so any number of colours may be passed, including none.
     */
    void setPrimaryColors(int... colors);

    void onInitialized(RefreshLayout layout, int height, int extendHeight);

    /**
     * The finger is pulling the header to the given offset.
     */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /**
     * The header moves on its own after release.
     */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    /**
     * Any move of the header, pulled or not.
     */
    void onMoving(float percent, int offset, int height);

    /**
     * The refresh has started and the header holds at its height.
     */
    void onStartAnimator(RefreshKernel kernel, int height, int extendHeight);

    /**
     * The refresh has finished; returns how many milliseconds the header stays before closing.
     */
    int onFinish(RefreshLayout layout, boolean success);

    /**
     * Gets both the old and the new state, so a header can react to one particular transition
     * rather than only to the state it ends in.
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    boolean isSupportHorizontalDrag();
}
