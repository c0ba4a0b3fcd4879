/*
 * Feeds the home screen's channel tabs to a view pager, turning each ChannelItem into the fragment
 * for its tab. Channel data enters through addChannelItems and is read by getCount, getPageTitle
 * and createFragment. Fragments are built once per position and cached in a SparseArray. Pages are
 * shown in instantiateItem and only hidden in destroyItem, which finds its fragment through the
 * same cached lookup.
 */
package com.evterio.news;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.global.SourceHolder;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.news.page.list.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends BasePagerAdapter {
    /**
     * Backing list for the tabs; after the first addChannelItems call it may be the caller's own
     * list object, so later appends also change that list.
     */
    private List<ChannelItem> channelItems;
    private FragmentManager fm;
    /**
     * Fragments keyed by tab position. Entries are added but never removed, so a position keeps
     * its first fragment even if the channel list changes later.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public void addChannelItems(List<ChannelItem> channelItems) {

        // A null or empty list is replaced by the incoming one; otherwise the new items are
        // appended, so calls with 3 and then 2 items leave 5 tabs.
        if(this.channelItems == null || this.channelItems.size() == 0) {
            this.channelItems = channelItems;
        }else {
            this.channelItems.addAll(channelItems);
        }
    }

    /**
     * 获取当前适配器的频道数据模型
     */
    public List<ChannelItem> getChannelItems() {
        // Returns an empty list instead of null; because it is empty, a later addChannelItems
        // replaces it rather than appending.
        if(channelItems == null) {
            channelItems = new ArrayList<>();
        }
        return channelItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // The fragment is hidden, not removed, so its views and state stay in the FragmentManager
        // and instantiateItem can show it again.
        Fragment fragment = createFragment(position);
        fm.beginTransaction().hide(fragment).commit();
    }

    @Override
    public int getCount() {

        return channelItems == null ? 0 : channelItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty title stands in when there is no list or the item at this position is null.
        return channelItems != null && channelItems.get(position) != null ? channelItems.get(position).getName() : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Showing here undoes the hide from destroyItem when the page comes back into range.
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    protected Fragment createFragment(int position) {
        // A position at or past the list size gets a fresh blank Fragment that is not cached, so
        // each such call returns a new one.
        if(channelItems != null && position >= channelItems.size()) {
            //重影未加载页时 返回空白fragment as default
            return new Fragment();
        }

        Fragment fragment = fragmentCache.get(position);
        // A cache hit skips the routing below, so each position is routed once.
        if(fragment != null) return fragment;

        ChannelItem channelItem = channelItems.get(position);
        channelItem.setPosition(position);
        channelItem.get_id();
        String type = channelItem.getType();

        if("wordMark".equals(type)) {
            channelItem.getPageId();
        }

        // tv and radio open the same routed fragment and differ only in the bundle's type int, 0
        // for tv and 1 for radio; home is true for both.
        if("tv".equals(type)){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putBoolean("home", true);
            fragment = (Fragment)ARouter.getInstance().build("/news/WatchTvFragment").with(bundle).navigation();
            fragmentCache.put(position, fragment);
            return fragment;
        }
        else if("radio".equals(type)){
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putBoolean("home", true);
            fragment = (Fragment)ARouter.getInstance().build("/news/WatchTvFragment").with(bundle).navigation();
            fragmentCache.put(position, fragment);
            return fragment;
        }
        else if("sitelink".equals(type) || "outerUrl".equals(type)) {

            String linkUrl = channelItem.getOuterUrl();
            // Only a link containing all four substrings (companyId, productId, type=sjzx and
            // sourceId) opens the routed native page; a link missing any of them falls through to
            // the web view below.
            if(!TextUtils.isEmpty(linkUrl) && linkUrl.contains("companyId") && linkUrl.contains("productId") &&
                    linkUrl.contains("type=sjzx") && linkUrl.contains("sourceId")){
                Uri uri = Uri.parse(linkUrl);
                String companyname = uri.getQueryParameter("companyName");
                String companyid = uri.getQueryParameter("companyId");
                String productid = uri.getQueryParameter("productId");
                // sourceId goes into a static field shared across the app, so the last such
                // channel built sets it.
                SourceHolder.sourceId = uri.getQueryParameter("sourceId");

                // Values are written to preferences before navigation. getQueryParameter returns
                // null when a key is not an actual query parameter, for example when it appears
                // only in the path.
                AppPreferences.getInstance().putString("NEW_TIMES_CENTER_COMPANYID", companyid);
                AppPreferences.getInstance().putString("NEW_TIMES_CENTER_PRODUCTID", productid);
                AppPreferences.getInstance().putString("NEW_TIMES_CENTER_COMPANYNAME", companyname);
                fragment = (Fragment)ARouter.getInstance().build("/newtimes_center/NewTimesHomeFragment").navigation();
                fragmentCache.put(position, fragment);
                return fragment;

            }
            // Any other sitelink or outerUrl channel loads its URL in a web view fragment.
            fragment = WebViewFragment.newInstance(channelItem.getOuterUrl(), false);
            fragmentCache.put(position, fragment);
            return fragment;
        }
        else if("circle".equals(type)) {
            //跳转圈子
            Bundle bundle = new Bundle();
            bundle.putString("CIRCLE_ID", channelItem.getCircleId());
            fragment = (Fragment)ARouter.getInstance().build("/seedingmaster/SeedingMasterHomeFragment").with(bundle).navigation();
            fragmentCache.put(position, fragment);
            return fragment;
        }else if("关注".equals(channelItem.getName())){
            fragment = (Fragment)ARouter.getInstance().build("/medianum/FocusFragment").navigation();
            fragmentCache.put(position, fragment);
            return fragment;
        }
        else {
            // Every remaining channel becomes a list fragment built from the item and its
            // position.
            fragment = CommonListFragment.newInstance(channelItem, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }
    }
}
