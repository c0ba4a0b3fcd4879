/*
 * Hosts the tab pager for one media number. onPageInit copies the media number id and fans id from
 * the arguments before calling super.onPageInit, so both are set if the base class creates the
 * pager adapter from there. onPagerReady centers the tab indicator.
 */
package com.evterio.medianumber;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;

public class MyMediaDetailTabFragment extends BaseTabFragment {

    private static final String KEY_MEDIA_NUM_ID = "MEDIA_NUM_ID";

    private static final String KEY_FANS_ID = "FANS_ID";

    private MyMediaPagerAdapter pagerAdapter;

    private String mediaNumId;

    private String fansId;

    public MyMediaDetailTabFragment() {

    }

    public static MyMediaDetailTabFragment newInstance(String mediaNumId, String fansId) {
        MyMediaDetailTabFragment fragment = new MyMediaDetailTabFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MEDIA_NUM_ID, mediaNumId);
        args.putString(KEY_FANS_ID, fansId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // The last argument, 0, reaches each list tab as its identity value.
        pagerAdapter = new MyMediaPagerAdapter(getChildFragmentManager(), mediaNumId, fansId, 0);
        return pagerAdapter;
    }

    @Override
    public void onPagerReady() {
        // The indicator's width wraps its content, and the gravity centers it horizontally in its
        // FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    @Override
    protected void onPageInit() {
        mediaNumId = getArguments().getString(KEY_MEDIA_NUM_ID);
        fansId = getArguments().getString(KEY_FANS_ID);
        super.onPageInit();
    }
}
