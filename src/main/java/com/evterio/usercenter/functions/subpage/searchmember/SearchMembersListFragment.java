/*
 * Runs paged member searches for one circle and lets the user invite people from the results.
 * search or reload builds a JSON request from the circle id, page index, page size and keyword.
 * The presenter answers through onMembersLoaded, which replaces the list on page 1 and appends on
 * later pages. finishLoading ends the refresh-layout state and rolls pageIndex back after a failed
 * later page. An invite tap remembers the row position, and onInviteResult uses it to mark that
 * row invited; loadingDialog is only created in loadData, so inviting relies on loadData having
 * run.
 */
package com.evterio.usercenter.functions.subpage.searchmember;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.FansInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchMembersListFragment extends BaseFragment<SearchMembersPresenter> implements SearchMembersContract.IView {
    private String circleId;
    /**
     * Rows requested per page. A returned page shorter than this means there are no further pages.
     */
    private int pageSize = 10;
    private LoadingDialog loadingDialog;
    private String keyword;
    /**
     * Position of the row whose invite is in flight; it stays -1 until the first invite tap.
     */
    private int selectedPosition = -1;

    private SearchMembersListAdapter adapter;
    private List<FansInfo> members;

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected SearchMembersPresenter createPresenter() {
        return new SearchMembersPresenter();
    }

    @Override
    protected void initViews(View root) {
        recyclerView = root.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = root.findViewById((R.id.smartRefresh));
        // Pull-to-refresh is off and load-more starts marked as exhausted, so the list changes
        // through search or reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNoMoreData(true);

        members = new ArrayList<>();
        adapter = new SearchMembersListAdapter(R.layout.uc_membersmanagerlist_itemview_layout, members, getArguments().getInt("page", -1));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the first gets a 1 dp top gap, which draws separators between
                // rows without a gap above the list.
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = ScreenUtils.dp2px(1.0F);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansInfo fans = members.get(position);
                // only members that are not invited yet can be invited
                if ("2".equals(fans.getCircleStatus())) {
                    loadingDialog.show();
                    // The position is stored before the request because onInviteResult receives
                    // only a success flag and needs it to find the row to update.
                    selectedPosition = position;
                    inviteMember(fans);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("处理中");
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        // No request is sent until search has set a keyword, so the first loadData call, made with
        // no keyword, loads nothing.
        if (!TextUtils.isEmpty(keyword)) {
            obtainDelegate();
        }
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void finishLoading(boolean isSuccessful) {
        if (refreshLayout == null) {
            return;
        }
        // Page 1 ends a refresh and a later page ends a load-more. A failed later page moves
        // pageIndex back to the last page that loaded; for example, a failed page 3 leaves it at
        // 2.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(isSuccessful);
        } else {
            if (!isSuccessful) {
                pageIndex -= 1;
            }
            refreshLayout.finishLoadMore(isSuccessful);
        }
    }

    public void search(String key) {
        // Resetting to page 1 makes onMembersLoaded replace the current rows instead of appending
        // to them.
        pageIndex = 1;
        keyword = key;
        obtainDelegate();
    }

    public static SearchMembersListFragment newInstance(String circleId) {
        SearchMembersListFragment fragment = new SearchMembersListFragment();
        Bundle args = new Bundle();
        args.putString("circleId", circleId);
        fragment.setArguments(args);
        return fragment;
    }

    private void obtainDelegate() {
        JSONObject requestData = new JSONObject();
        requestData.put("circleId", circleId);
        requestData.put("currentPage", this.pageIndex);
        requestData.put("pageNum", pageSize);
        // keyWord is always the literal "name", while keyValue carries the user's keyword.
        requestData.put("keyWord", "name");
        requestData.put("keyValue", keyword);
        requestData.put("fromCompanyGroup", "true");
        JSONObject conditionParam = new JSONObject();
        conditionParam.put("isDel", "0");
        requestData.put("conditionParam", conditionParam);
        presenter.searchMembers(requestData.toString());
    }

    @Override
    public void onMembersLoaded(List<FansInfo> members) {
        KeyboardUtils.hideSoftKeyboard(getActivity());
        if (members != null && members.size() > 0) {
            // With 10 rows per page, a page of 7 sets hasMore to false and a full page of 10 sets
            // it to true.
            if (members.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                this.members.clear();
                adapter.notifyDataSetChanged();
            }
            this.members.addAll(members);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty or null page 1 clears the list and shows the empty view. An empty later
            // page simply ends load-more.
            if (pageIndex == 1) {
                finishLoading(false);
                this.members.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(true);
            }
        }

    }

    private void inviteMember(FansInfo fansInfo) {
        JSONObject requestData = new JSONObject();
        requestData.put("circleId", this.circleId);
        requestData.put("memberId", fansInfo.get_id());
        requestData.put("memberName", fansInfo.getName());
        requestData.put("identity", fansInfo.getIdentity());
        presenter.inviteMember(requestData.toString());
    }

    @Override
    public void onInviteResult(boolean successful) {
        loadingDialog.dismiss();
        // On success the remembered row is switched to status "0", which the adapter shows as
        // already invited, and only that row is redrawn.
        if (successful && selectedPosition > -1) {
            FansInfo fansInfo = members.get(selectedPosition);
            fansInfo.setCircleStatus("0");
            members.set(selectedPosition, fansInfo);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

}
