/*
 * Fills the tab pager with channels from ChannelLoader and ties video playback to the visible
 * page. onPageInit starts the first load, adds a page listener that stops all videos on each
 * switch and records the tab index in RippleApi, and wires the state layout's retry to load again.
 * Loaded channels replace the adapter's list, while an empty result or a failure shows the empty
 * or network-error state instead.
 */
package com.evterio.newtimes_center.page.home;

import android.os.Bundle;
import android.support.v4.view.NoPreloadViewPager;
import android.widget.FrameLayout;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.news.HomePagerAdapter;
import com.evterio.newtimes_center.ChannelLoader;
import com.evterio.newtimes_center.R;

import java.util.ArrayList;

public class NewTimesHomeListFragment extends BaseTabFragment {

    /**
     * The same instance returned from createPagerAdapter, kept with its concrete type so
     * loadChannels can reach its channel list.
     */
    private HomePagerAdapter pagerAdapter;

    /**
     * 创建实例
     */
    public static NewTimesHomeListFragment newInstance() {
        Bundle args = new Bundle();
        NewTimesHomeListFragment fragment = new NewTimesHomeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadChannels() {
        new ChannelLoader().load(new ChannelLoader.ChannelCallback() {
            @Override
            public void onChannelsLoaded(ArrayList<ChannelItem> channelItems) {
                // An empty result shows the empty state and leaves any channels already in the
                // adapter as they were.
                if (channelItems.isEmpty()) {
                    stateLayout.showEmptyState();
                } else {
                    // Clearing before adding replaces the channels instead of appending, so a
                    // retry does not duplicate tabs; the pager then goes back to the first
                    // channel.
                    pagerAdapter.getChannelItems().clear();
                    pagerAdapter.addChannelItems(channelItems);
                    pagerAdapter.notifyDataSetChanged();
                    pager.setCurrentItem(0);
                }
            }

            @Override
            public void onChannelsFailed() {
                stateLayout.showNetworkErrorState();
            }
        });
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }


    @Override
    public void onPagerReady() {
        // The indicator wraps its content in width and fills its parent's height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        indicatorLayout.setLayoutParams(params);
        // Unselected tabs use tab_normal_color and the selected tab uses the theme color.
        tab.setTabColors(getActivity().getResources().getColor(R.color.tab_normal_color),
                ColorUtil.getThemeColor(getActivity()));
        resetTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases any player still running once this fragment is destroyed.
        JZVideoPlayer.releaseAllVideos();

    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        loadChannels();

        //切换停止视频播放
        pager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                JZVideoPlayer.releaseAllVideos();
                // The selected index is stored in RippleApi on every page change.
                RippleApi.getInstance().setTabPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        stateLayout.setClickLoad(new StateFrameLayout.OnClickLoadListener() {
            @Override
            public void onClickLoad() {
                // The states are hidden before reloading, so the error view is cleared while the
                // new request runs.
                stateLayout.hideAllStates();
                loadChannels();
            }
        });
    }
}
