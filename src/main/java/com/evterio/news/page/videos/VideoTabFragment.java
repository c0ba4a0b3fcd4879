/*
 * Runs a tab whose pager is filled with channels that load asynchronously and are added once they
 * arrive. createPagerAdapter stores the HomePagerAdapter that the load callback later fills, and
 * onPageInit starts the load after the base setup. Every video player is released when the
 * selected page changes and when the fragment is destroyed, so playback does not continue
 * off-screen.
 */
package com.evterio.news.page.videos;

import android.support.v4.view.NoPreloadViewPager;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.news.ChannelDataManager;
import com.evterio.news.HomePagerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class VideoTabFragment extends BaseTabFragment {
    private HomePagerAdapter pagerAdapter;

    private void setupPager() {
        new ChannelDataManager().loadChannels(null, new ChannelDataManager.ChannelLoadCallback() {
            @Override
            public void onLoaded(String channel, ArrayList<ChannelItem> datas) {
                // The loaded channels are appended to the adapter, and notifyDataSetChanged makes
                // the pager rebuild its pages.
                pagerAdapter.addChannelItems(datas);
                pagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
    }

    public interface OnTabEventListener {
        void onRefresh();

        void onClick(View iv);
    }


    @Override
    public int getChannelControlVisibility() {
        // Hides the channel control of the base tab layout.
        return View.GONE;
    }

    private OnTabEventListener listener;


    public void setListener(OnTabEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        setupPager();
        // pager is inherited from BaseTabFragment and used here only after super.onPageInit() has
        // run.
        pager.addOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Changing channels stops any video that was playing in the previous page.
                JZVideoPlayer.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


}
