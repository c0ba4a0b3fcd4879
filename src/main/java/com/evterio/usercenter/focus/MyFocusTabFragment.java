/*
 * Tab container used by MyFocusActivity. setupPager builds it with an empty argument bundle,
 * BaseTabFragment obtains the two-page adapter from createPagerAdapter, and onPagerReady centers
 * the tab indicator once the pager exists.
 */
package com.evterio.usercenter.focus;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;

public class MyFocusTabFragment extends BaseTabFragment {

    private MyFocusPagerAdapter pagerAdapter;


    public static MyFocusTabFragment setupPager(){
        MyFocusTabFragment fragment = new MyFocusTabFragment();
        // An empty Bundle rather than none means getArguments returns a non-null value.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows it rather than the activity.
        pagerAdapter = new MyFocusPagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }

    @Override
    public void onPagerReady() {
        // indicatorLayout is inherited. Wrap-content width with horizontal center gravity centers
        // the tab strip instead of stretching it across the screen.
        FrameLayout.LayoutParams indicatorLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        indicatorLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(indicatorLayoutParams);
    }
}
