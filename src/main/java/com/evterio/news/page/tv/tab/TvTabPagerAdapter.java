/*
 * Supplies one pager page per live channel, titled with the channel's name, and every page is a
 * new EmptyFragment. The owning fragment calls setItems before attaching the adapter, and until
 * then getCount reports 0. Together with getItemPosition, this means a data refresh rebuilds pages
 * from the current list.
 */
package com.evterio.news.page.tv.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.page.tv.container.EmptyFragment;

import java.util.List;

public class TvTabPagerAdapter extends BasePagerAdapter {
    private List<LiveInfoModel> items;
    private Context context;

    public TvTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setItems(List<LiveInfoModel> items) {
        this.items = items;
    }

    public List<LiveInfoModel> getItems(){
        return items;
    }

    @Override
    protected Fragment createFragment(int position) {
        if (items == null) {
            return null;
        }
        // Every position yields a new EmptyFragment, so an entry's data affects only its page
        // title, not the page content.
        LiveInfoModel liveInfoModel = items.get(position);
        if (liveInfoModel != null) {
            liveInfoModel.get_id();
        }
        return EmptyFragment.newInstance();
    }

    /**
     * 返回POSITION_NONE，数据刷新时重新创建所有页面
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null entry gets an empty title. The list itself must already be set, and getCount is
        // nonzero only after setItems.
        LiveInfoModel liveInfoModel = items.get(position);
        return liveInfoModel == null ? "" : liveInfoModel.getName();
    }
}
