/*
 * HomeFragment is built through newInstance with a menuId argument. It registers on the EventBus
 * in onCreate and unregisters in onDestroy. setupPager asks a ChannelDataManager for the channels,
 * then replaces the adapter's items, rebuilds the tabs, reports the first channel and selects it.
 * Selecting a page releases every JZVideoPlayer video, passes the index to RippleApi and reports
 * the channel. channelItems and currentPage are shared by the loader callback, the event handler,
 * the page listener and the channel control button, which opens ChannelControlActivity with the
 * current channel's pageId.
 */
package com.evterio.news;

import android.os.Bundle;
import android.support.v4.view.NoPreloadViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.config.AppConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.AppStateHelper;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.page.channel.ChannelControlActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Tabbed list of channels for one menuId. Channels reload on first init, when the login state
 * flips, and on an empty channel change event. Each shown channel is reported to
 * StatisticsService.
 */
public class HomeFragment extends BaseTabFragment {

    private String menuId;
    private String channelTitle;
    private HomePagerAdapter pagerAdapter;
    private List<ChannelItem> channelItems;
    /**
     * Login state seen in onCreate or at the last reload. onResume compares the live state against
     * it to detect a login or logout.
     */
    private boolean lastState = false;
    /**
     * Index from the last onPageSelected. It is not reset when the channels are replaced, which is
     * why the click handler bounds-checks it against channelItems.
     */
    private int currentPage = 0;

    public static HomeFragment newInstance(String menuId) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle gives an empty menuId instead of null.
        menuId = getArguments() != null ? getArguments().getString("menuId") : "";
        EventBus.getDefault().register(this);
        lastState = ServiceLocator.getService(LoginService.class).isLogin();
        AppStateHelper.getInstance().init();
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // Kept in a field because setupPager and the event handler change its items directly.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }

    @Override
    public void onPagerReady() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 50dp right margin keeps the tab indicator out of that strip at the right edge.
        layoutParams.rightMargin = ScreenUtils.dp2px(50f);
        indicatorLayout.setLayoutParams(layoutParams);
    }

    /**
     * 频道变化
     *
     * @see com.evterio.news.event.ChannelChangeEvent
     */
    @Subscribe
    public void channelChannel(ChannelChangeEvent event) {
        if (event != null) {
            // If channelsChanged is false and position is not -1, only the page switches. An event
            // with no change and position -1 is ignored.
            if (!event.channelsChanged && event.position != -1) {
                pager.setCurrentItem(event.position);
            } else {
                if (event.channelsChanged) {
                    // For a non-empty list, the old items are cleared and notified first, then the
                    // new items are added, notified again, and event.position is selected. A null
                    // or empty list falls back to a full reload through setupPager.
                    if (event.channels != null && event.channels.size() > 0) {
                        pagerAdapter.getChannelItems().clear();
                        pagerAdapter.notifyDataSetChanged();
                        channelItems = event.channels;
                        pagerAdapter.addChannelItems(channelItems);
                        pagerAdapter.notifyDataSetChanged();
                        pager.setCurrentItem(event.position);
                    } else {
                        setupPager();
                    }
                }
            }
        }
    }

    private void setupPager() {
        ChannelDataManager manager = new ChannelDataManager();
        manager.loadChannels(menuId, new ChannelDataManager.ChannelLoadCallback() {
            @Override
            public void onLoaded(String channel, ArrayList<ChannelItem> chs) {
                // The loaded list fully replaces the adapter's items. The tabs are then rebuilt,
                // and page 0 is both reported and selected.
                channelTitle = channel;
                pagerAdapter.getChannelItems().clear();
                channelItems = chs;
                pagerAdapter.addChannelItems(chs);
                pagerAdapter.notifyDataSetChanged();
                resetTabs();
                trackChannelSelected(0);
                pager.setCurrentItem(0);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releasing every JZVideoPlayer video stops playback left in a channel page when this
        // fragment is destroyed.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state changed since the last check, so the channels are reloaded and the new
        // state is stored. This way only one reload happens per change.
        if (ServiceLocator.getService(LoginService.class).isLogin() != lastState) {
            setupPager();
            lastState = ServiceLocator.getService(LoginService.class).isLogin();
        }
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        // The first channel load. The page listener and the click handler are attached once, here.
        setupPager();
        pager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Stored for the channel control click and reported to RippleApi and the
                // tracker.
                currentPage = i;
                // Videos are released on every page switch, not only when leaving this fragment.
                JZVideoPlayer.releaseAllVideos();
                RippleApi.getInstance().setCurrentTab(i);
                trackChannelSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        channelControlIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                String pageId = "";
                // pageId stays empty when no channels are loaded or currentPage is past the end of
                // the list.
                if (channelItems != null && currentPage < channelItems.size())
                    pageId = channelItems.get(currentPage).getPageId();
                ChannelControlActivity.launch(getActivity(), pageId, menuId);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (pager != null) {
            // Reports the current channel again each time this page is shown.
            trackChannelSelected(pager.getCurrentItem());
        }
    }

    @Override
    public int getChannelControlVisibility() {
        return View.VISIBLE;
    }

    private void trackChannelSelected(int currentPage) {
        // The index must be at most size - 1. For example, with 3 channels, index 2 passes (3 - 1
        // >= 2) and index 3 does nothing.
        if (channelItems != null && channelItems.size() - 1 >= currentPage) {
            // Any running statistics session is stopped first, even when the channel is skipped
            // just below.
            ServiceLocator.getService(StatisticsService.class).stop();
            ChannelItem channelItem = channelItems.get(currentPage);
            // A channel whose name equals this literal stops tracking without starting a new
            // session.
            if ("关注".equals(channelItem.getName())) {
                return;
            }
            StatisticsParams params = new StatisticsParams();
            params.pageId = channelItem.getPageId();
            params.source = "dazzle";
            params.userId = ServiceLocator.getService(LoginService.class).getUserId();
            params.companyId = AppConfig.companyId;
            params.createTime = StatisticsParams.timeString(-6);
            params.pageName = channelItem.getName();
            params.publishTime = StatisticsParams.timeString(-6);
            params.pageType = "NavList";
            params.productId = AppConfig.productId;
            params.creator = "管理员";
            ServiceLocator.getService(StatisticsService.class).track(params);
        }
    }
}
