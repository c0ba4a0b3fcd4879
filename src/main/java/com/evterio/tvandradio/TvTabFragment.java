/*
 * Builds the two tabs shown under the player on the watch screen. newInstance stores the tab id,
 * item id and type in the arguments, and onPageInit reads them back, falling back to empty ids and
 * type 0 without arguments. It gives the pager adapter two TvTabModel entries that share these
 * values and differ only in title, then notifies the adapter. onPagerReady restyles the tab
 * indicator to a 40 dp high, horizontally centred strip.
 */
package com.evterio.tvandradio;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.tvandradio.model.TvTabModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 看电视tab页
 */
public class TvTabFragment extends BaseTabFragment {

    private TvTabPagerAdapter pagerAdapter;

    @Override
    protected BasePagerAdapter createPagerAdapter() {
        // The child fragment manager keeps the tab pages nested inside this fragment.
        pagerAdapter = new TvTabPagerAdapter(getChildFragmentManager(), getActivity());
        return pagerAdapter;
    }

    @Override
    public void onPagerReady() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT height from the constructor is replaced here by a fixed 40 dp.
        layoutParams.height= ScreenUtils.dp2px(40.0F);
        layoutParams.gravity= Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(layoutParams);
        tab.setIsIndPatch(true);
        tab.setIsSomallLine(true);
    }


    public static TvTabFragment newInstance(String tabId, String itemId, int type) {
        TvTabFragment fragment = new TvTabFragment();
        Bundle args = new Bundle();
        args.putString("tabId", tabId);
        args.putString("itemId", itemId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        int type = 0;
        if(getArguments()!=null){
            type = getArguments().getInt("type");
        }
        String tabId = "";
        if(getArguments()!=null){
            tabId = getArguments().getString("tabId");
        }
        String itemId = "";
        if(getArguments()!=null){
            itemId = getArguments().getString("itemId");
        }
        List<TvTabModel> tabModels = new ArrayList<>();
        // Order matters: TvTabPagerAdapter builds position 0 as the programme container and every
        // later position as the channel-change list, whatever the model holds.
        tabModels.add(new TvTabModel(tabId, "节目单", itemId, type));
        tabModels.add(new TvTabModel(tabId, "换台", itemId, type));
        pagerAdapter.setTabModels(tabModels);
        // Needed after setTabModels, which only swaps the list; the adapter's POSITION_NONE then
        // makes the pager rebuild its pages.
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getChannelControlVisibility() {
        // The channel control is always hidden on this screen.
        return View.GONE  ;
    }
}
