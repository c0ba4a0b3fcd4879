/*
 * Tab container for the activity screen. It supplies a MyActionPagerAdapter built on the child
 * fragment manager. Once the pager is ready, it centers the tab indicator horizontally and sets
 * the unselected and selected tab colors.
 */
package com.evterio.newtimes_center.page.personal.myaction;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;

public class MyActionMainFragment extends BaseTabFragment {
    private MyActionPagerAdapter pagerAdapter;

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the host activity. The adapter is also kept in a field.
        pagerAdapter = new MyActionPagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }

    @Override
    public void onPagerReady() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(layoutParams);
        tab.setTabColors(Color.parseColor("#666666"), Color.parseColor("#F25244"));
    }
}
