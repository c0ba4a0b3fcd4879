/*
 * Supplies the pages for the module home tabs. A list of TabInfo drives the page count and titles,
 * and each tab's type decides which list fragment is created for its position. The module name and
 * pinyin are set separately and passed to each fragment when it is created.
 */
package com.evterio.seedingmaster.page.tabfragment;

import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.seedingmaster.model.TabInfo;
import com.evterio.seedingmaster.page.allmaster.AllMasterListFragment;
import com.evterio.seedingmaster.page.list.SeedingMasterListFragment;

import java.util.ArrayList;
import java.util.List;

public class SeedingMasterPagerAdapter extends BasePagerAdapter {

    private List<TabInfo> tabs;

    /**
     * Creates an empty list on the first call, so callers get a list even before addTabs has run.
     */
    public List<TabInfo> getTabs() {
        if(this.tabs == null) {
            this.tabs = new ArrayList<>();
        }
        return tabs;
    }

    private String moduleName;

    private String pinyin;

    public SeedingMasterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs != null && tabs.get(position) != null ? tabs.get(position).getTitle() : "";
    }

    public void addTabs(List<TabInfo> newTabs){
        // Appends only when a list already exists and the new list is non-empty. Otherwise the new
        // list replaces the old one, so an empty argument clears the tabs.
        if(this.tabs != null && newTabs.size() != 0){
            this.tabs.addAll(newTabs);
        }else {
            this.tabs = newTabs;
        }
    }

    public void setModuleNames(String moduleName,String pinyin){
        this.moduleName = moduleName;
        this.pinyin = pinyin;
    }




    @Override
    protected BasePageFragment createFragment(int position) {
        // Type 1 gets the all-masters list with both names. Any other type gets the seeding list
        // with only the pinyin.
        if(tabs.get(position).getType() == 1){
            return AllMasterListFragment.newInstance(moduleName,pinyin);
        }else {
            return SeedingMasterListFragment.newInstance(pinyin);
        }
    }
}
