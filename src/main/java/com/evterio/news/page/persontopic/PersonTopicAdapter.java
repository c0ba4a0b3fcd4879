/*
 * Feeds a two-tab pager: tab 0 lists the topic's latest reports and tab 1 shows the intro text.
 * The fragment for each tab is built from the fields set in setTopicInfo. That call must therefore
 * come before the pager asks for its pages.
 */
package com.evterio.news.page.persontopic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;

public class PersonTopicAdapter extends BasePagerAdapter {
    private String[] titles;
    private String intro; // 人物简介

    private String topicId;
    private String companyId;

    public PersonTopicAdapter(FragmentManager fm) {
        super(fm);
        titles =new String[2];
        titles[0] = "最新报道";
        titles[1] = "人物简介";
    }

    @Override
    protected Fragment createFragment(int position) {

        // Any position other than 0 falls through to the intro tab.
        if (position == 0) {
            // 最新报道
            return PersonTopicListFragment.newInstance(topicId, companyId);
        } else {
            // 人物简介
            return PersonTopicIntroFragment.newInstance(intro);
        }

    }

    @Override
    public int getCount() {
        return titles != null ? titles.length : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : "";
    }

    /**
     * The values are only stored here. Fragments that were already created keep the values they
     * were given.
     */
    public void setTopicInfo(String topicId, String intro, String companyId) {
        this.topicId = topicId;
        this.intro = intro;
        this.companyId = companyId;
    }
}
