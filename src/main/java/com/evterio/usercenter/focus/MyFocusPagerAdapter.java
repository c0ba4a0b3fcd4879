/*
 * Supplies the two pages of the follow tab pager. Position 0 builds a MediaNumFocusFragment and
 * any other position builds a MasterFocusFragment. The matching tab titles sit in a two-element
 * array, so getCount reports 2.
 */
package com.evterio.usercenter.focus;

import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.usercenter.focus.subfragment.MasterFocusFragment;
import com.evterio.usercenter.focus.subfragment.MediaNumFocusFragment;

public class MyFocusPagerAdapter extends BasePagerAdapter {
    private String[] titles = new String[2];

    public MyFocusPagerAdapter(FragmentManager fm) {
        super(fm);
        // The spaces around each title widen the tab label.
        titles[0] = "       媒体号       ";
        titles[1] = "        主播        ";
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : "";
    }

    @Override
    protected BasePageFragment createFragment(int position) {
        if (position == 0){
            return new MediaNumFocusFragment();
        }
        return new MasterFocusFragment();
    }
}
