/*
 * Loads a paged list of OrganizeInfo through OrganizePresenter and shows it in a pull-to-refresh
 * list. Tapping a row that has a team opens WishTeamDetailsActivity for that team's id. reload
 * sends the request, and the presenter answers through onOrganizeListLoaded, which updates
 * organizeList, the same list object the adapter renders. pageIndex, hasMore, refreshLayout and
 * emptyView are inherited from BaseFragment.
 */
package com.evterio.newtimes_center.page.personal.myorganize;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.OrganizeInfo;
import com.evterio.newtimes_center.page.wishteam.WishTeamDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrganizeFragment extends BaseFragment<OrganizePresenter> implements OrganizeContract.ListDataView {

    private MyOrganizeAdapter organizeAdapter;
    /**
     * Shared with organizeAdapter, so changing it and then calling notifyDataSetChanged redraws
     * the rows.
     */
    private List<OrganizeInfo> organizeList;

    @Override
    protected void loadData() {
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected void initViews(View contentView) {
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.smartRefresh);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        organizeList = new ArrayList<>();
        organizeAdapter = new MyOrganizeAdapter(R.layout.item_organize_list, organizeList);
        recyclerView.setAdapter(organizeAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // For example, position 0 ends with 8dp above and 8dp below, and position 2 with 0
                // above and 8dp below, so adjacent rows are 8dp apart.
                int position = parent.getLayoutManager().getPosition(view);
                // 8dp below every item, and above the first one only
                int space = ScreenUtils.dp2px(8.0F);
                if (position == 0) {
                    outRect.top = space;
                    outRect.bottom = 0;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = space;
            }
        });
        organizeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a team have no id to open, so their clicks are ignored.
                if (organizeList.get(position).getTeam() != null) {
                    WishTeamDetailsActivity.start(getActivity(), organizeList.get(position).getTeam().getTeamId());
                }
            }
        });
    }

    @Override
    public void reload() {
        JSONObject jsonObject = new JSONObject();
        // Sends 10 as "pageNum" and pageIndex as "currentPage", with no user condition. The same
        // 10 is the hasMore threshold in onOrganizeListLoaded.
        int pageCount = 10;
        jsonObject.put("pageNum", pageCount);
        jsonObject.put("currentPage", pageIndex);
        presenter.queryOrganizeList(jsonObject.toString());
    }

    @Override
    protected OrganizePresenter createPresenter() {
        return new OrganizePresenter();
    }

    @Override
    public void showToast(String message) {
        //没实现
    }

    @Override
    public void onOrganizeListLoaded(List<OrganizeInfo> result) {
        // A non-empty page replaces the list when pageIndex is 1 and is appended otherwise. A full
        // page of 10 keeps hasMore true, while a shorter one, such as 4, marks the end.
        if (result != null && result.size() > 0) {
            if (result.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                organizeList.clear();
            }
            organizeList.addAll(result);
            organizeAdapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // A null or empty first page empties the rows and shows emptyView. An empty later page
            // just stops loading and leaves the earlier rows.
            if (pageIndex == 1) {
                finishLoading(false);
                organizeAdapter.getData().clear();
                organizeAdapter.notifyDataSetChanged();
                organizeAdapter.setEmptyView(emptyView);
            } else {
                finishLoading(false);
            }
        }
    }
}
