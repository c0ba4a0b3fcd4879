/*
 * Builds a two-tab pager for one module. newInstance stores the module name, its pinyin and two
 * tab titles in the fragment arguments, and onPageInit later reads them back to build the tab
 * list. createPagerAdapter keeps the adapter it returns, so setupPager can give it the tabs and
 * module names and then ask it to refresh. onPagerReady only styles the indicator strip.
 */
package com.evterio.seedingmaster.page.tabfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.TabInfo;

import java.util.ArrayList;
import java.util.List;

public class SeedingMasterHomeFragment extends BaseTabFragment {
    public static final String MODULE_NAME_KEY = "MODULE_NAME";
    public static final String FIRST_TAB_KEY = "FIRST_TAB";
    public static final String SECOND_TAB_KEY = "SECOND_TAB";
    public static final String MODULE_NAME_PINYIN_KEY = "MODULE_NAME_PINYIN";

    /**
     * Assigned in createPagerAdapter, and dereferenced by setupPager, so the adapter must be
     * created before onPageInit runs.
     */
    private SeedingMasterPagerAdapter pagerAdapter;


    /**
     * 初始化tab
     */
    private void setupPager(){
        String moduleName = getArguments().getString(MODULE_NAME_KEY);
        String firstTabTitle = getArguments().getString(FIRST_TAB_KEY);
        String secondTabTitle = getArguments().getString(SECOND_TAB_KEY);
        String pinyin = getArguments().getString(MODULE_NAME_PINYIN_KEY);
        List<TabInfo> tabs = new ArrayList<>();
        TabInfo first = new TabInfo();
        first.setTitle(firstTabTitle);
        first.setType(1);
        TabInfo second = new TabInfo();
        second.setTitle(secondTabTitle);
        second.setType(2);
        // The second title is added first, so it becomes position 0 with type 2, and the first
        // title becomes position 1 with type 1, which the adapter maps to the all-masters list.
        tabs.add(second);
        tabs.add(first);
        // The names are stored before the refresh, so fragments created for these tabs afterwards
        // receive them.
        pagerAdapter.setModuleNames(moduleName,pinyin);
        pagerAdapter.addTabs(tabs);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 创建fragment
     * @param moduleName 模块名称
     * @param pinyin 模块名称拼音
     * @param firstTab 第一个tab
     * @param secondTab 第二个tab
     */
    public static SeedingMasterHomeFragment newInstance(String moduleName,String pinyin,String firstTab
    ,String secondTab){
        SeedingMasterHomeFragment fragment = new SeedingMasterHomeFragment();
        Bundle args = new Bundle();
        args.putString(MODULE_NAME_KEY,moduleName);
        args.putString(FIRST_TAB_KEY,firstTab);
        args.putString(SECOND_TAB_KEY,secondTab);
        args.putString(MODULE_NAME_PINYIN_KEY,pinyin);
        // Keeping the values in the arguments bundle lets setupPager read them again when the
        // system recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        pagerAdapter = new SeedingMasterPagerAdapter(getChildFragmentManager());
        return pagerAdapter;
    }

    @Override
    public void onPagerReady() {
        // The indicator wraps the width of its tabs and is centered horizontally instead of
        // stretching across the strip.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
        indicatorLayoutMain.setBackgroundColor(ColorUtil.getThemeColor(getActivity()));
        // Unselected tabs use this fixed light color and the selected tab uses white, over the
        // strip's theme-colored background.
        int normalTxtColor = Color.parseColor("#A8C1F7");
        int selectTxtColor = getActivity().getResources().getColor(R.color.white);
        setTabColors(normalTxtColor, selectTxtColor);
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        setupPager();
    }
}
