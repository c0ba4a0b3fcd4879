/*
 * Backs a ViewPager with a list of fragments and a parallel list of tab titles, both read by the
 * same index.
 */
package com.evterio.live.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evterio.base.mvp.baseui.BaseFragment;

import java.util.List;

public class PageAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> pages;
    private List<String> titles;



    public PageAdapter(FragmentManager fm, List<BaseFragment> list, List<String> titles) {
        super(fm);
        this.pages = list;
        this.titles = titles;

    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public Fragment getItem(int p) {
        return pages.get(p);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate every page on
        // notifyDataSetChanged, so changes to the fragment list are shown.
        return POSITION_NONE;
    }
}
