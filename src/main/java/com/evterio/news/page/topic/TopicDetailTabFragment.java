/*
 * Shows a topic as a tab pager whose first tab, labelled 全部, covers the whole topic and whose
 * other tabs are its sub-topics. onPageInit reads the arguments, resets the tracked tab index,
 * seeds that default entry and loads topic info. The loaded sub-topics are appended after the
 * default entry and handed to TopicTabAdapter, together with the company id and course texts,
 * before notifyDataSetChanged. The tab strip stays hidden unless sub-topics exist, and the state
 * layout's retry action reloads the info.
 */
package com.evterio.news.page.topic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.NoPreloadViewPager;
import android.text.TextUtils;
import android.view.View;

import com.evterio.base.RippleApi;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.news.model.SubSpecialBean;
import com.evterio.news.model.TopicInfoModel;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailTabFragment extends BaseTabFragment {
    private static final String TOPIC_ID_KEY = "TOPIC_ID";
    private static final String TOPIC_TYPE_KEY = "TOPIC_TYPE";
    private TopicTabAdapter tabAdapter;
    private String topicId;
    private String topicType;
    private String companyId;
    private List<SubSpecialBean> subSpecials;


    private void initDefaultSubSpecial(){
        /**
         * 专题或栏目默认增加“全部” 并置为第一位
         */
        subSpecials = new ArrayList<>();
        SubSpecialBean item = new SubSpecialBean();
        item.setSubName("全部");
        // The default entry reuses the topic id as its sub id and is marked total, so its tab
        // lists the whole topic.
        item.setSubId(topicId);
        item.setTotal(true);
        subSpecials.add(item);
    }

    private void loadTopicDetail() {
        // 获取专题信息
        new TopicInfoLoader(topicId).load(true, (TopicInfoModel topicInfo) -> {
                stateLayout.hideAllStates();
                if (topicInfo != null) {
                    companyId = topicInfo.getCompanyId();
                    if(topicInfo.getSubSpecial() != null){
                        subSpecials.addAll(topicInfo.getSubSpecial());
                    }
                }
                // A size of 1 means only the default entry is present, so the tab strip stays
                // hidden as onPagerReady left it.
                if (subSpecials.size() == 1) {
                    // 如果没有子专题 就不显示顶部标签
                    indicatorLayoutMain.setVisibility(View.GONE);
                } else {
                    resetTabs();
                    indicatorLayoutMain.setVisibility(View.VISIBLE);
                }
                // Every adapter setter runs before notifyDataSetChanged, because the adapter reads
                // these values only when it first creates each page fragment.
                tabAdapter.setCompanyId(companyId);
                // 加载子专题内容
                tabAdapter.setSubSpecials(subSpecials);

                // Course texts are passed only when the type is course and topic info was loaded;
                // setType runs for every type, including null.
                if(!TextUtils.isEmpty(topicType)){
                    // topicType = course 时 课程介绍名字等赋值
                    if("course".equals(topicType)){
                        if(topicInfo != null){
                            tabAdapter.setCourseDescription(topicInfo.getCourseDescription());
                            tabAdapter.setIntroductionName(topicInfo.getIntroductionName());
                            tabAdapter.setListName(topicInfo.getListName());
                        }
                    }

                }

                tabAdapter.setType(topicType);

                tabAdapter.notifyDataSetChanged();
                pager.setCurrentItem(0);

        });

    }
    public static TopicDetailTabFragment newInstance(String topicId,String topicType) {
        TopicDetailTabFragment fragment = new TopicDetailTabFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putString(TOPIC_ID_KEY, topicId);
        dataBundle.putString(TOPIC_TYPE_KEY, topicType);
        fragment.setArguments(dataBundle);
        return fragment;
    }

    /**
     * Without a type, the adapter builds plain topic list pages.
     */
    public static TopicDetailTabFragment newInstance(String topicId) {
        TopicDetailTabFragment fragment = new TopicDetailTabFragment();
        Bundle dataBundle = new Bundle();
        dataBundle.putString(TOPIC_ID_KEY, topicId);
        fragment.setArguments(dataBundle);
        return fragment;
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        tabAdapter = new TopicTabAdapter(getChildFragmentManager());
        return tabAdapter;
    }

    @Override
    public void onPagerReady() {
        indicatorLayoutMain.setVisibility(View.GONE);
        indicatorLayoutMain.setBackgroundColor(Color.parseColor("#ececec"));
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        topicId = getArguments().getString(TOPIC_ID_KEY);
        topicType = getArguments().getString(TOPIC_TYPE_KEY);
        // The selected tab index is kept in RippleApi and reset to 0 on each page init.
        RippleApi.getInstance().setCurrentTab(0);
        initDefaultSubSpecial();
        loadTopicDetail();
        // Each page selection stores its index in RippleApi.
        pager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RippleApi.getInstance().setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Retry reloads topic info into the same subSpecials list that initDefaultSubSpecial
        // created once in onPageInit.
        stateLayout.setClickLoad(() -> {
            stateLayout.hideAllStates();
            loadTopicDetail();
        });
    }
}
