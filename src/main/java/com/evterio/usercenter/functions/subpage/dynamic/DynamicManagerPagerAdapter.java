/*
 * Supplies exactly two tabs, pending and published. For each position it creates a
 * DynamicManagerListFragment that uses that position as its page value and shares one circle id.
 */
package com.evterio.usercenter.functions.subpage.dynamic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;

public class DynamicManagerPagerAdapter extends BasePagerAdapter {

    private String[] titles;
    private String circleId;

    public DynamicManagerPagerAdapter(FragmentManager fm, String circleId) {
        super(fm);
        titles = new String[2];
        titles[0] = "       待审核       ";
        titles[1] = "        已发布        ";
        this.circleId = circleId;
    }

    @Override
    protected Fragment createFragment(int pos) {
        // Position 0 becomes page 0 (pending) and position 1 becomes page 1 (published), which
        // matches the list fragment's meaning of page.
        return DynamicManagerListFragment.newInstance(pos, circleId);
    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : "";
    }
}
