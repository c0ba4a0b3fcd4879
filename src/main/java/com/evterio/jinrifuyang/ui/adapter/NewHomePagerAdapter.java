/*
 * Supplies one page per bottom menu entry to a ViewPager, choosing the fragment by the entry's
 * component code. Fragments are cached by position. When a page leaves, its fragment is hidden
 * instead of removed, and it is shown again when instantiateItem runs for that position.
 * setMenuInfos only swaps the list, so the caller must call notifyDataSetChanged; getItemPosition
 * returning POSITION_NONE then makes the pager instantiate every page again.
 */
package com.evterio.jinrifuyang.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.evterio.jinrifuyang.ui.fragment.HomeCommonFragment;
import com.evterio.lingchuan.model.BottomMenuInfo;
import com.evterio.news.HomeMainFragment;
import com.evterio.usercenter.MineFragment;

import java.util.ArrayList;

public class NewHomePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BottomMenuInfo> menuInfos;
    private FragmentManager fragmentManager;
    /**
     * Keyed by position alone, so after setMenuInfos each position keeps the fragment already
     * built for it, even if the entry there changed.
     */
    private SparseArray<Fragment> fragmentCache;

    public NewHomePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        fragmentCache = new SparseArray<>();
    }

    public void setMenuInfos(ArrayList<BottomMenuInfo> menuInfos) {
        this.menuInfos = menuInfos;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page's own fragment is hidden and stays in the manager for instantiateItem to
        // show again.
        Fragment fragment = (Fragment) object;
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public int getCount() {
        if (menuInfos != null) {
            return menuInfos.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        BottomMenuInfo menuInfo = menuInfos.get(position);
        BottomMenuInfo.ComponentBean component = menuInfo.getComponent();
        if (component != null) {
            String code = component.getCode();
            // The cache is consulted only for entries with a component. "XW" builds the news home
            // and "WD" the mine page; any other code builds a HomeCommonFragment for the entry's
            // menu id.
            Fragment fragment = fragmentCache.get(position);
            if (fragment != null) {
                return fragment;
            }
            if ("XW".equals(code)) {//新闻
                HomeMainFragment homeFragment = HomeMainFragment.newInstance(menuInfo.getMenuId());
                fragmentCache.put(position, homeFragment);
                return homeFragment;

            } else if ("WD".equals(code)) {//我的
                MineFragment mineFragment = new MineFragment();
                fragmentCache.put(position, mineFragment);
                return mineFragment;
            } else {
                HomeCommonFragment homeCommonFragment = HomeCommonFragment.newInstance(menuInfo.getMenuId());
                fragmentCache.put(position, homeCommonFragment);
                return homeCommonFragment;
            }

        }
        // An entry without a component gets a fresh, uncached empty Fragment on each call.
        return new Fragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment it already tracks for the position, or calls getItem and adds
        // it. Showing it undoes the hide done in destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
