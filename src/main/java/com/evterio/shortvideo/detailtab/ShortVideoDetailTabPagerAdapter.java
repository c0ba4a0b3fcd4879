/*
 * Serves a fixed array of fragments to a ViewPager by index, and the array is kept by reference as
 * passed in.
 */
package com.evterio.shortvideo.detailtab;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ShortVideoDetailTabPagerAdapter extends FragmentStatePagerAdapter {

    private Fragment[] fragments;

    public ShortVideoDetailTabPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null array gives an empty pager rather than a NullPointerException.
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public Fragment getItem(int position) {
        // There is no bounds check here; getCount limits which positions the pager asks for.
        return fragments[position];
    }

    @Override
    public int getItemPosition(Object object) {
        /*
            destroyItem方法不会立即被调用,getItemPosition 会先被调用，如果没有则销毁之
            getItemPosition返回 POSITION_NONE 会导致框架调用destroyItem 来移除内容并且创建新的
            默认返回 POSITION_UNCHANGED    不会重复调用 destroyItem
         */
        return POSITION_NONE;
    }
}
