/*
 * Hosts a two-page ViewPager. Page 0 is ShortVideoDetailFragment, and page 1 is a fragment fetched
 * from ARouter by route path and given the media id extras. The activity talks to its pages only
 * through EventBus. It posts PageSelectedEvent on every page change and BackPressedEvent on back
 * from page 0, and it listens for CloseEvent and SwitchPagerEvent. Registration happens in
 * getLayoutId and is undone in onDestroy, so the subscribers are live only between those two
 * calls.
 */
package com.evterio.shortvideo.detailtab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.business.event.CloseEvent;
import com.evterio.base.mvp.baseui.BaseSwipeBackActivity;
import com.evterio.shortvideo.R;
import com.evterio.shortvideo.detail.ShortVideoDetailFragment;
import com.evterio.shortvideo.event.BackPressedEvent;
import com.evterio.shortvideo.event.PageSelectedEvent;
import com.evterio.shortvideo.event.SwitchPagerEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

// 短视频详情页，包含视频详情（ShortVideoDetailFragment）和媒体号详情两个页面
public class ShortVideoDetailTabActivity extends BaseSwipeBackActivity<ShortVideoDetailTabPresenter> implements ShortVideoDetailTabContract.View {

    private ViewPager viewPager;
    private ShortVideoDetailTabPagerAdapter pagerAdapter;
    private Fragment[] fragments;


    /**
     * Puts the same mediaNumId under both MEDIA_NUM_ID and FANS_ID, and initData copies both into
     * the page-1 bundle.
     */
    public static void start(Context context, String mediaNumId) {
        Intent intent = new Intent(context, ShortVideoDetailTabActivity.class);
        intent.putExtra("MEDIA_NUM_ID", mediaNumId);
        intent.putExtra("FANS_ID", mediaNumId);
        context.startActivity(intent);
    }


    /**
     * A CloseEvent takes the same path as the back key, so from page 1 it returns to page 0
     * instead of leaving.
     */
    @Subscribe
    public void backIconClick(CloseEvent event) {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // On page 0 the activity does not finish itself; it only posts BackPressedEvent and leaves
        // the decision to a subscriber. From page 1, back just returns to page 0.
        if (viewPager.getCurrentItem() == 0) {
            EventBus.getDefault().post(new BackPressedEvent());
            return;
        }
        viewPager.setCurrentItem(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void switchPager(SwitchPagerEvent event) {
        // event.position goes straight to the pager, and with two pages only 0 and 1 select a
        // page.
        this.viewPager.setCurrentItem(event.position);
    }


    @Override
    protected int getLayoutId() {
        // Registering here means subscription starts whenever the base class asks for the layout
        // id, which must happen before any event can reach this activity.
        EventBus.getDefault().register(this);
        return R.layout.sv_activity_shortvideodetailtab_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        fragments = new Fragment[2];
        fragments[0] = new ShortVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MEDIA_NUM_ID", getIntent().getStringExtra("MEDIA_NUM_ID"));
        bundle.putString("FANS_ID", getIntent().getStringExtra("FANS_ID"));
        // The value 5 is passed through unchanged to the page-1 fragment under DEFAULT_TAB.
        bundle.putInt("DEFAULT_TAB", 5);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/medianum/UserMediaNumberDetailFragment").with(bundle).navigation();
        fragments[1] = fragment;
        pagerAdapter = new ShortVideoDetailTabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stops every playing video on each page change, so playback from page 0 does not
                // continue behind page 1.
                JZVideoPlayer.releaseAllVideos();
                PageSelectedEvent pageEvent = new PageSelectedEvent();
                // Maps pager position to tab number: position 0 becomes 1 and any other position
                // becomes 2.
                pageEvent.tab = (position == 0 ? 1 : 2);
                EventBus.getDefault().post(pageEvent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected ShortVideoDetailTabPresenter createPresenter() {
        return new ShortVideoDetailTabPresenter();
    }

}
