/*
 * Hosts the tabs of a person topic: it reads the topic id, description and company id from its
 * arguments and hands them to a PersonTopicAdapter. When the base class reports that the pager is
 * ready, the tab indicator is centered and the two tab colors are applied before attachToActivity
 * is called.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.news.R;

/**
 * 人物主页
 */
public class PersonTopicHomeFragment extends BaseTabFragment {
    /**
     * Kept so that the adapter built in createPagerAdapter stays reachable from this fragment.
     */
    private PersonTopicAdapter pagerAdapter;
    private static final String ARG_TOPIC_ID = "TOPIC_ID";
    private static final String ARG_TOPIC_USER_DES = "TOPIC_USER_DES";
    private static final String ARG_TOPIC_COMPANYID = "TOPIC_COMPANYID";

    public static PersonTopicHomeFragment newInstance(String topicId, String userDes, String companyId ) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TOPIC_ID, topicId);
        bundle.putString(ARG_TOPIC_USER_DES, userDes);
        bundle.putString(ARG_TOPIC_COMPANYID, companyId);
        PersonTopicHomeFragment fragment = new PersonTopicHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // Arguments are read only when the adapter is created, so the fragment must be built with
        // newInstance.
        String topicId =getArguments().getString(ARG_TOPIC_ID);
        String userDes = getArguments().getString(ARG_TOPIC_USER_DES);
        String companyId = getArguments().getString(ARG_TOPIC_COMPANYID);

        pagerAdapter = new PersonTopicAdapter(getChildFragmentManager());
        // The description goes into the intro slot, so it becomes the text of the second tab.
        pagerAdapter.setTopicInfo(topicId, userDes, companyId);
        return pagerAdapter;
    }

    @Override
    protected void onPagerReady() {
        // A wrap-content width with horizontal centering keeps the tabs grouped in the middle
        // instead of spread across the full width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(layoutParams);
        // The first color is a fixed resource and the second comes from the activity's theme.
        setTabColors(getResources().getColor(R.color.mc_color_1A1A1A),ColorUtil.getThemeColor(getActivity()));
        attachToActivity();
    }
}
