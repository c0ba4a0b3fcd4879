/*
 * Adapts a TabDataSource to the pager adapter: page count and titles come from the source, and
 * each page fragment comes from the subclass's createTabFragment. setDataSource must be called
 * before the pager asks for a count, because getCount reads dataSource directly.
 */
package com.evterio.base.ui.fragment;

import android.support.v4.app.FragmentManager;

public abstract class TabPagerAdapter extends BasePagerAdapter {

    protected TabDataSource dataSource;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public int getCount() {
        return dataSource.getCount();
    }

    @Override
    protected BasePageFragment createFragment(int position) {
        return createTabFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dataSource.getTitle(position);
    }

    /**
     * Subscribes to the new source so that any data change triggers notifyDataSetChanged, making
     * the pager re-query getCount and the titles.
     */
    public void setDataSource(TabDataSource dataSource) {
        this.dataSource = dataSource;
        dataSource.setOnDataChangedListener(new TabDataSource.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                notifyDataSetChanged();
            }
        });
    }

    protected abstract BasePageFragment createTabFragment(int position);
}
