/*
 * Shows one page of the ranking list for a type passed in through fragment arguments. initViews
 * builds the RecyclerView, adapter and spacing, and loadData and reload both ask the presenter for
 * the ranking of that type. showRanking and showError receive the outcome and update the shared
 * item list, the paging flags and the empty or error view inherited from BaseFragment.
 */
package com.evterio.newtimes_center.page.ranking;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.IntegralInfo;
import com.evterio.newtimes_center.page.ranking.contract.RankingContract;
import com.evterio.newtimes_center.page.ranking.presenter.RankingPresenter;
import com.evterio.newtimes_center.page.wishteam.WishTeamDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends BaseFragment<RankingPresenter> implements RankingContract.View2 {

    private RankingAdapter adapter;
    private List<IntegralInfo> items;
    private String type;

    /**
     * Instances must be built here, because initViews reads the type from the arguments and would
     * fail with no arguments bundle.
     */
    public static RankingFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        reload();
    }

    @Override
    public void reload() {
        presenter.loadRanking(type);
    }

    @Override
    protected void initViews(View rootView) {
        type = getArguments().getString("type");
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefresh);
        // Paging by scrolling is turned off, so only the refresh gesture reloads the list.
        refreshLayout.setEnableLoadMore(false);
        // The adapter is given this same list, so adding to items and then notifying is enough to
        // show new rows.
        items = new ArrayList<>();
        adapter = new RankingAdapter(R.layout.item_ranking_list, items);
        adapter.setType(type);
        recyclerView.setAdapter(adapter);
        // Adds 12 dp above the first row only and 12 dp below every row, so the gap between rows
        // is 12 dp rather than 24.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getLayoutManager().getPosition(view);
                int margin = ScreenUtils.dp2px(12.0F);
                if (pos == 0) {
                    outRect.top = margin;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = margin;
            }
        });
        adapter.setTeamClickListener(new RankingAdapter.TeamClickListener() {
            @Override
            public void onTeamClick(String teamId) {
                // Rows with an empty or null team id do nothing when tapped.
                if (!TextUtils.isEmpty(teamId)) {
                    WishTeamDetailsActivity.start(getActivity(), teamId);
                }
            }
        });
    }

    @Override
    public void showRanking(List<IntegralInfo> integralInfos) {
        // A batch of fewer than 10 entries marks the end of the data. On page 1 the old rows are
        // cleared before the batch is appended, so a refresh replaces the list instead of adding
        // to it.
        if (integralInfos != null && integralInfos.size() > 0) {
            if (integralInfos.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                items.clear();
            }
            items.addAll(integralInfos);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty or null result on page 1 clears the shown rows and sets the empty view; on
            // later pages only the loading state is ended.
            if(pageIndex == 1){
                finishLoading(false);
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(false);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected RankingPresenter createPresenter() {
        return new RankingPresenter();
    }

    @Override
    public void showMessage(String messge) {

    }

    @Override
    public void showError(String tips) {
        super.showError(tips);
        // A failure on page 1 puts the error view in place of the list; on later pages only a
        // network error message is requested.
        if (pageIndex == 1) {
            refreshLayout.setEnableLoadMore(true);
            adapter.setEmptyView(errorView);
        } else {
            showMessage(getString(R.string.toast_net_error));
        }
    }
}
