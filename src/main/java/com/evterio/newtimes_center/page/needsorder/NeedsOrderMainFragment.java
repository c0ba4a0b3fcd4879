/*
 * Tab container whose pages come from NeedsOrderPagerAdapter. createPagerAdapter builds that
 * adapter from the child fragment manager and keeps it in a field. onPagerReady then centres the
 * tab indicator, sets the two tab colours and resets the tabs.
 */
package com.evterio.newtimes_center.page.needsorder;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;

public class NeedsOrderMainFragment extends BaseTabFragment {

    private NeedsOrderPagerAdapter pagerAdapter;

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        pagerAdapter = new NeedsOrderPagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }

    @Override
    public void onPagerReady() {
        // The indicator wraps its content width and is centred horizontally inside its FrameLayout
        // parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
        tab.setTabColors(Color.parseColor("#666666"), Color.parseColor("#F25244"));
        resetTabs();
    }
}
