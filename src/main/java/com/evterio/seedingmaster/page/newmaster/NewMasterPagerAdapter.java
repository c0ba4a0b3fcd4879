/*
 * Maps each TabInfo to a child fragment: type 1 becomes MastersFragment and any other type becomes
 * MasterDynamicsFragment, both built with the circle id given through setCircleId. The tab list
 * can be null, and getCount and getPageTitle treat that as having no tabs.
 */
package com.evterio.seedingmaster.page.newmaster;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.seedingmaster.model.TabInfo;
import com.evterio.seedingmaster.page.newmaster.allmaster.mvplist.MastersFragment;
import com.evterio.seedingmaster.page.newmaster.notelist.MasterDynamicsFragment;

import java.util.ArrayList;
import java.util.List;

public class NewMasterPagerAdapter extends BasePagerAdapter {
    private List<TabInfo> tabs;
    private String circleId;
    private String pendingId;
    public NewMasterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Stores the given list itself when none is held or when the incoming list is empty, so an
     * empty list replaces existing tabs; otherwise it appends to the current list.
     */
    public void addTabs(List<TabInfo> list) {
        if(tabs == null || list.size() == 0){
            tabs = list;
        } else {
            tabs.addAll(list);
        }
    }

    public List<TabInfo> getTabs(){
        if(tabs == null){
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs != null && tabs.get(position) != null ? tabs.get(position).getTitle() : "";
    }

    public void setCircleId(String id) {
        this.circleId = id;
    }

    /**
     * The circle id is read at creation time, so setCircleId has to be called before the pager
     * creates its fragments.
     */
    @Override
    protected Fragment createFragment(int position) {
        if (tabs.get(position).getType() == 1) {
            return MastersFragment.newInstance(circleId);
        } else {
            return MasterDynamicsFragment.newInstance(circleId);
        }
    }
}
