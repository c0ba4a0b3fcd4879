/*
 * Backs the video tabs with a list supplied by the caller, which gives the page count and titles.
 */
package com.evterio.shortvideo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.shortvideo.focuslist.ShortVideoListFragment;
import com.evterio.seedingmaster.model.TabInfo;

import java.util.List;

/**
 * 视频tab Pager Adapter
 */

public class ShortVideoTabAdapter extends BasePagerAdapter {

    private List<TabInfo> tabs;

    public ShortVideoTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the list as given. ShortVideoTabFragment calls notifyDataSetChanged right after, so
     * the pager picks up the new count.
     */
    public void setTabs(List<TabInfo> tabs) {
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs != null && tabs.get(position) != null ? tabs.get(position).getTitle() : "";
    }

    /**
     * The page fragment depends only on the position, not on the tab type, so pages follow the
     * order in which the list was built.
     */
    @Override
    protected Fragment createFragment(int position) {
        return ShortVideoListFragment.newInstance(position);
    }
}
