/*
 * Screen listing live rooms in two tabs. Each tab is a LiveListFragment built with index 0 or 1
 * and titled by the entry at the same index in tabTitles. The ViewPager is wired to a
 * FragmentStatePagerAdapter that serves the prebuilt fragments, and the SlidingTabLayout is bound
 * to the pager. The back button finishes the activity.
 */
package com.evterio.live;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.live.fragments.LiveListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间列表界面
 *
 */
public class LiveListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout topLayout;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Built once in initData; the adapter returns these same instances by position.
     */
    private List<BaseFragment> fragments; // 直播间列表集合
    private LiveListPagerAdapter pagerAdapter;
    /**
     * Must be at least as long as fragments, because getPageTitle indexes it with every position
     * below getCount.
     */
    private final String[] tabTitles = {"机构直播", "主播直播"};
    private ImageView backButton;

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_activity_livelist_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        ActivityHelper.adaptTopLayout(this, topLayout);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<>();

        // The index passed to newInstance matches the tab position: 0 is the first title and 1 the
        // second.
        fragments.add(LiveListFragment.newInstance(0));
        fragments.add(LiveListFragment.newInstance(1));
        pagerAdapter = new LiveListPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count (2), so both list pages are kept alive while the other
        // is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so no presenter is created for this screen.
        return null;
    }

    class LiveListPagerAdapter extends FragmentStatePagerAdapter {

        public LiveListPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // Returns 0 before initData fills the list, so the adapter can be queried safely
            // before then.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(@NonNull Object object) {// 返回POSITION_NONE，notifyDataSetChanged时重新创建页面
            return POSITION_NONE;
        }
    }
}
