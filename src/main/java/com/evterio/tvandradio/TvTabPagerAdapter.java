/*
 * Supplies the pages and titles for TvTabFragment from a list of TvTabModel. Position 0 becomes a
 * TvContainerFragment built from the item id, and every other position becomes a
 * ChangeTvListFragment built from the tab id and item id.
 */
package com.evterio.tvandradio;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.tvandradio.container.TvContainerFragment;
import com.evterio.tvandradio.model.TvTabModel;

import java.util.ArrayList;
import java.util.List;

public class TvTabPagerAdapter extends BasePagerAdapter {

    private List<TvTabModel> tabModels;
    private Context context;

    public TvTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // Starts empty so getCount returns 0 until setTabModels is called.
        tabModels = new ArrayList<>();
    }

    @Override
    protected Fragment createFragment(int position) {
        TvTabModel tabModel = tabModels.get(position);
        if(position==0){
            return TvContainerFragment.newInstance(tabModel.getItemId());
        } else {
            return ChangeTvListFragment.newInstance(tabModel.getTabId(), tabModel.getItemId());
        }
    }

    public void setTabModels(List<TvTabModel> tabModels) {
        // The list is stored by reference; callers must call notifyDataSetChanged afterwards.
        this.tabModels = tabModels;
    }

    @Override
    public int getCount() {
        return tabModels.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabModels.get(position).getItemName();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every existing page as gone, so each notifyDataSetChanged recreates
        // all pages.
        return POSITION_NONE;
    }
}
