/*
 * Supplies two ranking tabs: position 0 makes a "person" RankingFragment, and any other position
 * makes a "team" one. The title array has two fixed labels padded with spaces, and its length is
 * the page count.
 */
package com.evterio.newtimes_center.page.ranking;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;

public class RankingPagerAdapter extends BasePagerAdapter {
    private String[] titles = new String[2];

    public RankingPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        // The spaces around each label widen the tab so the two titles take up more room in the
        // indicator.
        titles[0] = "       志愿者排行榜       ";
        titles[1] = "        团队排行榜        ";
    }

    @Override
    protected Fragment createFragment(int position) {
        if(position == 0) {
            return RankingFragment.newInstance("person");
        }
        // Every position other than 0 gets the team ranking; with a count of 2 only position 1
        // reaches this line.
        return RankingFragment.newInstance("team");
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
