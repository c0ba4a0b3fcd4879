/*
 * Dialog with two swipeable tabs, a ranking list first and an online viewers list second, joined
 * by a SlidingTabLayout over a ViewPager. onCreate picks a translucent no-title theme, and
 * onCreateView creates both fragments plus the pager adapter that serves them with the titles
 * array. onStart sizes and places the window according to fullScreen. Hosts can register a dismiss
 * listener that runs after the framework's dismiss handling.
 */
package com.evterio.live.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.live.R;
import com.evterio.live.fragments.RankingListFragment;
import com.evterio.live.fragments.WatchersListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankingListAndWatchersListDialog extends DialogFragment {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private LinearLayout contentLayout;
    private TabPagerAdapter pagerAdapter;
    /**
     * Indexed in step with fragments: position 0 is the ranking list and position 1 is the
     * watchers list.
     */
    private final String[] titles = new String[]{"本场榜单", "在线观众"};
    /**
     * Filled in onCreateView; until then the adapter reports zero pages.
     */
    private List<BaseFragment> fragments;
    /**
     * Read only in onStart, so setFullScreen must be called before the dialog starts.
     */
    private boolean fullScreen = false;
    private DialogInterface.OnDismissListener dismissListener;

    public RankingListAndWatchersListDialog() {
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the theme and the
        // no-title choice to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_NoActionBar_TranslucentDecor);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The status bar is made translucent for this window only on API 21 and later.
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        View view = inflater.inflate(R.layout.live_dialog_rankinglist_watcherslist_layout, container, false);
        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // New fragment instances are built on every view creation and served through the child
        // fragment manager, so the pages belong to this dialog.
        RankingListFragment rankingListFragment = new RankingListFragment();
        WatchersListFragment watcherFragment = new WatchersListFragment();
        fragments = new ArrayList<>();
        fragments.add(rankingListFragment);
        fragments.add(watcherFragment);

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // A limit of 2 with only two pages keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        // The tab strip reads the page count and titles from the adapter, so the adapter must be
        // set on the pager first.
        tabLayout.setViewPager(viewPager);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParams.dimAmount = 0.0f;
        getDialog().getWindow().setWindowAnimations(R.style.ANIMATION_STYLE);
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        Display display = getDialog().getWindow().getWindowManager().getDefaultDisplay();

        if (!fullScreen) {
            layoutParams.width = display.getWidth();
            // Non-full-screen mode spans the display width with a fixed 398 dp height; full-screen
            // mode is a 357 dp panel at 98 percent of the display height.
            layoutParams.height = ScreenUtils.dpToPx(getActivity(),398);

        } else {
            layoutParams.width = ScreenUtils.dpToPx(getActivity(),357);
            layoutParams.height = display.getHeight() * 49 / 50;
        }

        getDialog().getWindow().setAttributes(layoutParams);
        // Fully transparent, so only the layout's own background shows around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Covers the time before onCreateView fills the list.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Only positions 0 and 1 exist in titles, matching the two fragments; any other
            // position throws.
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed on
            // notifyDataSetChanged, so pages are rebuilt rather than kept.
            return POSITION_NONE;
        }

    }

}
