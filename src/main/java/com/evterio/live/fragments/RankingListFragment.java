/*
 * Shows a vertical ranking list in a RecyclerView filled from a local list of ten
 * default-constructed RankingItem objects. initViews builds the list, the adapter and the layout
 * manager in one pass, and loadData and showMessage are empty, so the rows shown when the view is
 * created are never replaced or refreshed.
 */
package com.evterio.live.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.live.R;
import com.evterio.live.adapter.RankingListAdapter;
import com.evterio.live.model.RankingItem;

import java.util.ArrayList;
import java.util.List;

public class RankingListFragment extends BaseFragment {
    private RecyclerView rankingList;
    private List<RankingItem> items;
    private RankingListAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_rankinglist_layout;
    }

    @Override
    protected void initViews(View self) {
        rankingList = self.findViewById(R.id.mRankingList);
        // The row count comes only from these ten additions, and each item is built with no
        // arguments, so every row is bound from the same default state.
        items = new ArrayList<>();
        items.add(new RankingItem());
        items.add(new RankingItem());
        items.add(new RankingItem());
        items.add(new RankingItem());
        items.add(new RankingItem());
        items.add(new RankingItem());
        items.add(new RankingItem());
        items.add(new RankingItem());
        items.add(new RankingItem());
        items.add(new RankingItem());
        adapter = new RankingListAdapter(R.layout.live_fragment_rankinglist_item_layout, items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rankingList.setAdapter(adapter);
        rankingList.setLayoutManager(layoutManager);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showMessage(String s) {

    }
}
