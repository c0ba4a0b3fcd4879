/*
 * Supplies the home pager with a fixed array of fragments. setFragments swaps the whole array and
 * tells the pager to recount, and pages are read by index.
 */
package com.evterio.maanshan.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of the home screen: one fragment per bottom tab, in tab order.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Empty until setFragments is called, so the pager first sees zero pages rather than a null
     * array.
     */
    private Fragment[] fragments = new Fragment[0];

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(Fragment[] fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
