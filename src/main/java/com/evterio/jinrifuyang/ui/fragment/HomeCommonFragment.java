/*
 * Shows one bottom-menu page as a row of channel tabs over a ViewPager of channel fragments.
 * onCreateView reads the menu id and builds the views in initViews; loadTabs then fetches that
 * menu's channel list and feeds it to the pager adapter. Each time a tab is selected, or this page
 * becomes visible, reportTabClick ends the running statistics session and reports the current
 * channel. Becoming visible is also passed on to the current channel's page.
 */
package com.evterio.jinrifuyang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.config.AppConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.lingchuan.R;
import com.evterio.news.HomePagerAdapter;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.TabResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCommonFragment extends BasePageFragment {

    private String menuId;
    private HomePagerAdapter pagerAdapter;
    private FrameLayout actionBarLayout;
    private WeightTabLayout tabLayout;

    private ViewPager viewPager;
    /**
     * The last channel list from the server, used by reportTabClick to map a page index to a
     * channel. It is null until loadTabs succeeds.
     */
    private ArrayList<ChannelItem> channelItems;

    private void loadTabs() {
        String url = ApiUrls.getTabListUrl();
        Map<String, String> params = new HashMap<>();
        params.put("menuId", menuId);
        HttpClient.getInstance().query(HttpClient.GET, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parsed on whatever thread delivers the callback. A failed request is only
                // printed, so the page stays without tabs and is not retried.
                TabResult tabResult = JSON.parseObject(result, TabResult.class);
                LogUtils.e("yzp", "success " + tabResult);
                if (tabResult != null && tabResult.getCode() == 0) {
                    ArrayList<ChannelItem> list = new ArrayList<>();

                    if (tabResult.getData() != null && tabResult.getData().size() > 0) {
                        list.clear();
                        ArrayList<ChannelItem> sublist = tabResult.getData();
                        // With more than one channel, the tab strip is widened to the screen
                        // width, so WeightTabLayout's equal weights split it evenly; for example,
                        // 2 channels get half the screen each. A single channel keeps the layout's
                        // width.
                        if (sublist != null && sublist.size() > 1 && getActivity() != null) {
                            tabLayout.getLayoutParams().width = ScreenUtils.getScreenWidth(getActivity());
                        }
                        channelItems = sublist;
                        // The same list is kept in channelItems for reporting, then handed to the
                        // adapter before the pager is refreshed.
                        pagerAdapter.addChannelItems(sublist);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                ex.printStackTrace();
            }
        });
    }

    public static HomeCommonFragment newInstance(String menuId) {
        HomeCommonFragment f = new HomeCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("menuId", menuId);
        f.setArguments(bundle);
        return f;
    }

    private void reportTabClick(int index) {
        // An index past the list, for example 3 with 3 channels, or no list yet, reports nothing
        // and leaves the running session alone.
        if (channelItems == null || channelItems.size() - 1 < index) {
            return;
        }
        // stop runs before the name check, so moving to the tab named "关注" ends the previous
        // session without starting a new one.
        ServiceLocator.getService(StatisticsService.class).stop();
        ChannelItem channelItem = channelItems.get(index);
        if ("关注".equals(channelItem.getName())) {
            return;
        }
        StatisticsParams params = new StatisticsParams();
        params.pageId = channelItem.getPageId();
        params.type = "dazzle";
        params.userId = ServiceLocator.getService(LoginService.class).getUserId();
        params.appId = AppConfig.APP_ID;
        // The begin and end dates are both set from the same formatDate(-6) call.
        params.beginDate = StatisticsParams.formatDate(-6);
        params.columnName = channelItem.getName();
        params.endDate = StatisticsParams.formatDate(-6);
        params.module = "NavList";
        params.source = AppConfig.source;
        params.operator = "管理员";
        ServiceLocator.getService(StatisticsService.class).report(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (getArguments() != null) {
            menuId = getArguments().getString("menuId");
        } else {
            // Without arguments, the empty menu id is still sent with the tab request.
            menuId = "";
        }

        View view = inflater.inflate(R.layout.core_fragment_home_common_layout, container, false);
        initViews(view);

        // Runs after initViews, because its callback uses tabLayout and pagerAdapter.
        loadTabs();
        return view;
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        if (viewPager != null) {
            reportTabClick(viewPager.getCurrentItem());
            List<ChannelItem> channelItems = pagerAdapter.getChannelItems();
            if (channelItems != null && channelItems.size() > 0) {
                // Visibility is passed on only to a BasePageFragment, and only once the adapter
                // has channels.
                Fragment fragment = (Fragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                if (fragment instanceof BasePageFragment) {
                    BasePageFragment pageFragment = (BasePageFragment) fragment;
                    if (fragment != null) {
                        pageFragment.onPageVisible();
                    }
                }
            }
        }
    }

    private void initViews(View view) {
        actionBarLayout = (FrameLayout) view.findViewById(R.id.actionBarLayout);
        ActivityHelper.fitActionBar(getActivity(), actionBarLayout);

        tabLayout = (WeightTabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.tab_normal_color), ColorUtil.getThemeColor(getActivity()));

        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager makes the channel pages belong to this fragment.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops any playing video from the previous channel before the newly selected tab
                // is reported.
                JZVideoPlayer.releaseAllVideos();
                reportTabClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
