/*
 * Wraps the member pager in BaseTabFragment. newInstance stores the circle id as an argument.
 * createPagerAdapter reads it back (empty when there are no arguments) and builds
 * MembersManagerPagerAdapter on the child fragment manager, and onPagerReady centres the tab
 * indicator before resetTabs.
 */
package com.evterio.usercenter.functions.subpage.member;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;

public class MembersManagerTabFragment extends BaseTabFragment {
	private MembersManagerPagerAdapter pagerAdapter;
	
	public static MembersManagerTabFragment newInstance(String circleId) {
		MembersManagerTabFragment fragment = new MembersManagerTabFragment();
		Bundle bundle = new Bundle();
		bundle.putString("circleId", circleId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected BasePagerAdapter createPagerAdapter() {
		String circleId = getArguments()!=null ? getArguments().getString("circleId") : "";
		// The child fragment manager ties the list pages to this fragment rather than to the
		// activity.
		pagerAdapter = new MembersManagerPagerAdapter(getChildFragmentManager(), circleId);
		return pagerAdapter;
	}
	
	@Override
	public void onPagerReady() {
		// WRAP_CONTENT width with CENTER_HORIZONTAL centres the indicator row inside its frame
		// instead of stretching it across the full width.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(layoutParams);
		resetTabs();
	}
}
