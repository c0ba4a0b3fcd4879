/*
 * Supplies the two tabs of the activity screen: a title padded with spaces for each position and a
 * MyActionFragment carrying that tab's label.
 */
package com.evterio.newtimes_center.page.personal.myaction;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;

public class MyActionPagerAdapter extends BasePagerAdapter {
    private String[] titles = new String[2];

    public MyActionPagerAdapter(FragmentManager fm) {
        super(fm);
        titles[0] = "       已报名       ";
        titles[1] = "       已结束       ";
    }

    @Override
    protected Fragment createFragment(int position) {

        // Only position 0 gets the sign-up label. Every other position gets the ended label, which
        // MyActionFragment and MyActionAdapter treat as the non-sign-up case.
        if (position == 0) {
            return MyActionFragment.newInstance("已报名");
        }

        return MyActionFragment.newInstance("已结束");
    }

    @Override
    public int getCount() {
        // Always 2, because titles is assigned a two-element array when the adapter is built.
        return titles != null ? titles.length : 0;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : "";
    }
}
