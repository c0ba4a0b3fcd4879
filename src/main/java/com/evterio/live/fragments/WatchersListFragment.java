/*
 * Shows a vertical list of watchers, with a classic refresh-style footer view appended below the
 * rows. The list is filled in initViews with ten default-constructed WatcherInfo objects. There is
 * no presenter, and loadData and showError do nothing, so the rows shown are only those built in
 * initViews.
 */
package com.evterio.live.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.live.R;
import com.evterio.live.adapter.WatchersListAdapter;
import com.evterio.live.model.WatcherInfo;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class WatchersListFragment extends BaseFragment {

    private WatchersListAdapter adapter;
    private List<WatcherInfo> watchers;
    private RecyclerView watchersList;


    @Override
    protected void initViews(View view) {
        watchersList = view.findViewById(R.id.mRankingList);

        // The ten entries are added before the adapter is created, so the adapter has ten rows to
        // show as soon as it is attached.
        watchers = new ArrayList<>();
        watchers.add(new WatcherInfo());
        watchers.add(new WatcherInfo());
        watchers.add(new WatcherInfo());
        watchers.add(new WatcherInfo());
        watchers.add(new WatcherInfo());
        watchers.add(new WatcherInfo());
        watchers.add(new WatcherInfo());
        watchers.add(new WatcherInfo());
        watchers.add(new WatcherInfo());
        watchers.add(new WatcherInfo());
        adapter = new WatchersListAdapter(R.layout.live_fragment_watcherslist_item_layout, watchers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // The adapter is set before the layout manager; the layout manager is still given before
        // any layout pass lays out the rows.
        watchersList.setAdapter(adapter);
        watchersList.setLayoutManager(linearLayoutManager);
        // The footer is added through the adapter, so it comes after the ten rows.
        adapter.addFooterView(new ClassicsFooter(getActivity()));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment_rankinglist_layout;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showError(String error) {

    }
}
