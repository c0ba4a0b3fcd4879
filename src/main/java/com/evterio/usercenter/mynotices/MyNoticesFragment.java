/*
 * Shows the user's pending circle invitations in a paged, pull-to-refresh list and lets the user
 * accept one. reload builds the request from pageIndex and pageSize. The presenter answers through
 * showNotices, and finishLoading stops the refresh indicator. Accepting shows a blocking dialog
 * and records the tapped row in clickedPosition, and onDeleteSuccess later removes that row.
 * loadData must run before any tap, because it creates the dialog.
 */
package com.evterio.usercenter.mynotices;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.dialog.LoadingDialog;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.CircleModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyNoticesFragment extends BaseFragment<MyNoticesPresenter> implements MyNoticesContract.View{

    private List<CircleModel> noticeList;
    private MyNoticesAdapter adapter;
    private LoadingDialog loadingDialog;
    private int pageSize = 10;//用于判断是否有更多数据

    /**
     * -1 means no accept is pending. Otherwise it holds the index of the row being accepted.
     */
    private int clickedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);

        noticeList = new ArrayList<>();
        adapter = new MyNoticesAdapter(R.layout.uc_mynotice_itemview_layout, noticeList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                loadingDialog.show();
                // The position is recorded before the request so that onDeleteSuccess removes the
                // right row. A second tap before the reply overwrites it.
                clickedPosition = position;
                CircleModel circleModel = noticeList.get(position);
                agreeInvite(circleModel.getCircleId());
            }
        });
    }

    private void agreeInvite(String circleId) {
        JSONObject json = new JSONObject();
        json.put("circleId", circleId);
        LoginService loginService = ServiceLocator.getService(LoginService.class);
        json.put("memberId", loginService.getUserId());
        presenter.agreeInvite(json.toString());
    }

    @Override
    protected void loadData() {
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage("正在处理...");
        loadingDialog.setCancelable(false);
        // A loading view fills the empty list until the first page arrives.
        adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        // The body carries currentPage from pageIndex, pageNum from pageSize, and a conditionParam
        // holding the user id and status "0".
        JSONObject json = new JSONObject();
        json.put("currentPage", pageIndex);
        json.put("pageNum", pageSize);
        JSONObject conditionParam = new JSONObject();
        LoginService loginService = ServiceLocator.getService(LoginService.class);
        conditionParam.put("memberId", loginService.getUserId());
        conditionParam.put("status", "0");
        json.put("conditionParam", conditionParam);
        presenter.loadNotices(json.toString());
    }

    @Override
    public void showNotices(List<CircleModel> noticesList) {
        if (noticesList != null && noticesList.size() > 0) {
            // With pageSize 10, a page of 7 sets hasMore false and a page of 10 sets it true.
            if (noticesList.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                noticeList.clear();
            }
            noticeList.addAll(noticesList);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty first page counts as a failed refresh and shows emptyView. An empty later
            // page counts as a successful load-more and leaves hasMore unchanged.
            if (pageIndex == 1) {
                finishLoading(false);
                noticeList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(true);
            }
        }
    }

    @Override
    public void showError(String s) {
        ToastUtils.showToast(s);
    }

    @Override
    public void finishLoading(boolean success) {
        if (refreshLayout == null) {
            return;
        }
        // Only pageIndex decides which indicator stops: page 1 ends a refresh, and any other page
        // ends a load-more.
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(success);
        } else {
            // a failed load-more does not advance the page
            if (!success) {
                // For example, a failed load-more at pageIndex 3 leaves it at 2.
                pageIndex--;
            }
            refreshLayout.finishLoadMore(success);
        }
    }

    @Override
    public void onDeleteSuccess() {
        loadingDialog.dismiss();
        // Nothing is removed if no row was recorded. Resetting the index afterwards means a
        // repeated callback cannot drop another row.
        if (clickedPosition > -1) {
            noticeList.remove(clickedPosition);
            clickedPosition = -1;
            adapter.notifyDataSetChanged();
            if (noticeList.size() == 0) {
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            }
        }
    }

    @Override
    protected MyNoticesPresenter createPresenter() {
        return new MyNoticesPresenter();
    }

    @Override
    public void hideLoading() {
        // The dialog is created in loadData, so this call relies on loadData having already run.
        loadingDialog.dismiss();
    }
}
