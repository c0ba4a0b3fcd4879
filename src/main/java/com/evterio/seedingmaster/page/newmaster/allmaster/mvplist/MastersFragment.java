/*
 * Paged list of one circle's masters, sorted by fan count in descending order. loadData reads the
 * circle id and starts page 1; reload builds the query, and the presenter answers through
 * onListLoaded, which replaces the list on page 1 and appends on later pages. Follow taps go
 * through presenter.changeAttention and come back to onAttentionChanged, which updates the row.
 * Row taps open the detail screen and store the position in FollowManager so that onResume can
 * copy changed counts back into that row. pageIndex, hasMore, recyclerView, refreshLayout,
 * presenter and emptyView all come from BaseFragment.
 */
package com.evterio.seedingmaster.page.newmaster.allmaster.mvplist;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.common.FollowManager;
import com.evterio.base.config.AppConfig;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.newmaster.masterdetail.NewMasterDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MastersFragment extends BaseFragment<MastersPresenter> implements MastersContract.MastersView {
    private MasterFootView footView;

    private MastersAdapter adapter;

    private List<MemberModel> memberList;
    
    private String circleId;
    /**
     * Decides hasMore by comparing it with the page length, while reload sends its own literal 10
     * as pageNum, so the two values have to match.
     */
    private int pageSize = 10;

    public static MastersFragment newInstance(String circleId) {
        MastersFragment fragment = new MastersFragment();
        Bundle args = new Bundle();
        args.putString("circleId", circleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // Without arguments the circle id becomes "", and the query is still sent.
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        // The loading layout is used as the empty view until the first reply arrives.
        adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        JSONObject jsonObject = new JSONObject();
        // The body is {"currentPage": pageIndex, "pageNum": 10, "conditionParam": {"status": "1",
        // "circleId": id}, "sort": {"fanCount": -1}}.
        jsonObject.put("currentPage", pageIndex);
        jsonObject.put("pageNum", 10);

        JSONObject conditionParam = new JSONObject();
        conditionParam.put("status", "1");
        conditionParam.put("circleId", circleId);

        jsonObject.put("conditionParam", conditionParam);
        JSONObject sort = new JSONObject();
        sort.put("fanCount", -1);
        jsonObject.put("sort", sort);

        presenter.queryMasters(jsonObject.toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when FollowManager reports a change and holds a position set by onItemClick;
        // that position must still index the current list. Resetting the position to -1 stops a
        // later resume from applying the same values again.
        if (FollowManager.getInstance().isChanged() && FollowManager.getInstance().getPosition() > -1) {
            // 从详情页返回时，同步被点击主播的粉丝数、访问量和关注状态
            FollowManager.getInstance().setChanged(false);
            List<MemberModel> list = adapter.getData();
            MemberModel model = list.get(FollowManager.getInstance().getPosition());
            model.setFanCount(FollowManager.getInstance().getFanCount());
            model.setPvCount(FollowManager.getInstance().getPvCount());
            model.setIsAttention(FollowManager.getInstance().getIsAttention());
            list.set(FollowManager.getInstance().getPosition(), model);
            adapter.notifyDataSetChanged();
            FollowManager.getInstance().setChanged(false);
            FollowManager.getInstance().setPosition(-1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sm_fragment_list_layout;
    }

    @Override
    protected void initViews(View v) {
        footView = (MasterFootView) v.findViewById(R.id.masterfootView);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.smartRefresh);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Clears any no-more-data state on the refresh layout before the first page loads.
        refreshLayout.setNoMoreData(false);
        memberList = new ArrayList<>();
        adapter = new MastersAdapter(R.layout.sm_new_masterview_layout, memberList);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(new MastersAdapter.ItemActionListener() {

            @Override
            public void onFollowClick(MemberModel item, final int position) {
                if (ServiceLocator.getService(LoginService.class).isLogin()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
                    jsonObject.put("companyId", AppConfig.COMPANY_ID);
                    jsonObject.put("attentionFansId", item.getMemberId());
                    int isAttention = item.getIsAttention();
                    presenter.changeAttention(jsonObject.toString(), isAttention == 0, position);
                } else {
                    ActivityRouter.toLogin(getContext());
                }
            }

            @Override
            public void onItemClick(MemberModel model, int position) {
                // The position is stored after starting the detail screen, so onResume can find
                // the row when the user returns.
                if (model != null) {
                    NewMasterDetailActivity.start(getContext(), model.getMemberId(), circleId);
                    recordClick(model);
                    FollowManager.getInstance().setPosition(position);
                }
            }

            @Override
            public void onLoadMore() {//加载更多
                // The hasMore check keeps repeated last-row binds from advancing pageIndex; the
                // page number is raised before the request is sent.
                if (hasMore) {
                    footView.setVisibility(View.VISIBLE);
                    footView.setLoadingState(true);
                    pageIndex++;
                    reload();
                }
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 15dp gap above every row, the first one included.
                outRect.top = ScreenUtils.dp2px(15.0F);
            }
        });

    }

    @Override
    protected MastersPresenter createPresenter() {
        return new MastersPresenter();
    }

    private void recordClick(MemberModel model){
        presenter.addClickRecord(model.getMemberId(), model.getMemberName());
    }

    @Override
    public void onListLoaded(List<MemberModel> dataList) {
        // A non-empty page sets hasMore by its size: 10 rows means more may follow, and 7 means it
        // was the last. Page 1 clears the old rows first.
        if (dataList != null && dataList.size() > 0) {
            footView.setVisibility(View.GONE);
            if(dataList.size() < pageSize){
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                memberList.clear();
                refreshLayout.setNoMoreData(false);
            }
            memberList.addAll(dataList);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty first page shows emptyView. An empty later page marks no more data, and the
            // end footer appears only when more than 10 rows are loaded, for example 11 or more.
            if (pageIndex == 1) {
                finishLoading(false);
                memberList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
                footView.setVisibility(View.GONE);
            } else {
                refreshLayout.setNoMoreData(true);
                finishLoading(true);
                if(memberList.size() > 10){
                    footView.setVisibility(View.VISIBLE);
                    footView.setLoadingState(false);
                }
            }

        }
    }

    @Override
    public void onListFailed(String errorMsg) {

    }

    @Override
    public void onAttentionFailed(boolean result) {
        if (result) {
            ToastUtils.show("关注失败");
        } else {
            ToastUtils.show("取消关注失败");
        }
    }

    @Override
    public void onAttentionChanged(boolean isAttnetion, int position) {
        adapter.updateAttention(isAttnetion, position);
    }
}
