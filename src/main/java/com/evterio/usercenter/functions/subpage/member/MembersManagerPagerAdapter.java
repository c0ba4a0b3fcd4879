/*
 * Supplies the two member tabs. Positions 0 and 1 each get a MembersManagerListFragment for the
 * same circle, with the position passed on as its page type. The titles are padded with spaces,
 * which widens each tab label.
 */
package com.evterio.usercenter.functions.subpage.member;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;

public class MembersManagerPagerAdapter extends BasePagerAdapter {
    private String[] titles = new String[2];
    private String circleId;

    public MembersManagerPagerAdapter(FragmentManager fm, String circleId) {
        super(fm);
        titles[0] = "       全部成员       ";
        titles[1] = "        邀请成员        ";
        this.circleId = circleId;
    }

    @Override
    protected Fragment createFragment(int position) {
        return MembersManagerListFragment.newInstance(position, circleId);
    }

    @Override
    public int getCount() {
        // The count follows the titles array, so a new tab needs a new title entry.
        return this.titles != null ? this.titles.length:0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles != null ? this.titles[position]:"";
    }


}
