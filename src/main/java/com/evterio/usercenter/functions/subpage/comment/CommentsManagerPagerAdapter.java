/*
 * Supplies the two comment tabs, pending and published, creating a CommentsManagerListFragment per
 * position with that position as its page and the shared circle id; the tab count is the length of
 * the titles array.
 */
package com.evterio.usercenter.functions.subpage.comment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;

public class CommentsManagerPagerAdapter extends BasePagerAdapter {

    private String[] titles = new String[2];
    private String circleId;

    public CommentsManagerPagerAdapter(FragmentManager fm, String circleId) {
        super(fm);
        // The titles are padded with spaces, which widens each tab's text.
        titles[0] = "       待审核       ";
        titles[1] = "        已发布        ";
        this.circleId = circleId;
    }

    @Override
    protected Fragment createFragment(int position) {
        return CommentsManagerListFragment.newInstance(position, circleId);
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
