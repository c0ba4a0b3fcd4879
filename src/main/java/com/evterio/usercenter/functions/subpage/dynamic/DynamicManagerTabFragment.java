/*
 * Builds the two-tab pager from the circle id in its arguments and hands that id to
 * DynamicManagerPagerAdapter. Once the pager is ready, it makes the tab indicator wrap its
 * content, centres it horizontally and rebuilds the tabs.
 */
package com.evterio.usercenter.functions.subpage.dynamic;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;

public class DynamicManagerTabFragment extends BaseTabFragment {
    private DynamicManagerPagerAdapter pagerAdapter;
    public static DynamicManagerTabFragment newInstance(String circleId) {
        DynamicManagerTabFragment fragment = new DynamicManagerTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // circleId is empty when the fragment has no arguments.
        String circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        pagerAdapter = new DynamicManagerPagerAdapter(getChildFragmentManager(), circleId);
        return pagerAdapter;
    }

    /**
     * titleIndicator宽度为自动控制
     */
    @Override
    public void onPagerReady() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(layoutParams);
        // The tabs are rebuilt after the indicator receives its new width and gravity.
        resetTabs();
    }
}
