/*
 * Feeds a fixed list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.evterio.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class AudientRoomPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    public AudientRoomPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages; getItem indexes the same list, so valid positions run
        // from 0 to size minus one.
        return fragments == null ? 0 : fragments.size();
    }
}
