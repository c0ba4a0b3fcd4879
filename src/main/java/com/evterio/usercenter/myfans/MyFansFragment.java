/*
 * Loads the current user's fans page by page and shows them in a pull-to-refresh list. reload
 * sends a JSON request through the presenter. showFansList receives each page and either replaces
 * or extends fansList, which backs the adapter. finishLoading closes the refresh or load-more
 * spinner. recyclerView, refreshLayout, pageIndex, hasMore and emptyView are inherited from
 * BaseFragment and are shared by these methods.
 */
package com.evterio.usercenter.myfans;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.config.AppConfig;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.MyFansInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyFansFragment extends BaseFragment<MyFansPresenter> implements MyFansContract.View2 {

    private List<MyFansInfo> fansList;
    private MyFansAdapter adapter;
    /**
     * Sets both the page size sent to the server and the threshold below which no more pages are
     * expected.
     */
    private int pageSize = 10;

    @Override
    protected void loadData() {
        // A loading view fills the list's parent until the first page arrives, and pageIndex is
        // reset so that page arrives as a fresh first page.
        adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
        pageIndex = 1;
        reload();
    }

    @Override
    public void reload() {
        JSONObject jsonObject = new JSONObject();
        //请求参数
        jsonObject.put("accessToken", AppConfig.accessToken);
        long currentTime = System.currentTimeMillis();
        jsonObject.put("timeStamp", currentTime);
        jsonObject.put("beFollowedType", "fans");
        LoginService loginService = ServiceLocator.getService(LoginService.class);
        // The fans are requested for the logged-in user's id, taken from LoginService.
        jsonObject.put("beFollowedId", loginService.getUserId());
        // "pageNum" carries the page size (10), while "currentPage" carries the 1-based page
        // number.
        jsonObject.put("pageNum", pageSize);
        jsonObject.put("currentPage", pageIndex);
        presenter.getFansList(jsonObject.toString());
    }

    @Override
    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);
        fansList = new ArrayList<>();
        adapter = new MyFansAdapter(R.layout.uc_myfans_itemview_layout, fansList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.show("个人主页");
            }
        });
    }

    @Override
    public void showFansList(ArrayList<MyFansInfo> list) {
        // A short page means the server has run out, for example 7 items with pageSize 10 sets
        // hasMore to false, while exactly 10 leaves hasMore true.
        if (list != null && list.size() > 0) {
            if (list.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            // Page 1 replaces the old rows, as after a pull-to-refresh, and later pages are
            // appended.
            if (pageIndex == 1) {
                fansList.clear();
            }
            fansList.addAll(list);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty first page ends the refresh as failed, clears the list and shows emptyView.
            // An empty later page counts as success, so pageIndex is kept.
            if (pageIndex == 1) {
                finishLoading(false);
                fansList.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(true);
            }
        }
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void finishLoading(boolean success) {
        // Returns early while the refresh layout has not been bound yet.
        if (refreshLayout == null) {
            return;
        }
        if (pageIndex == 1) {
            refreshLayout.finishRefresh(success);
        } else {
            // A failed load-more rolls pageIndex back by one, for example from 3 to 2, so the page
            // number that failed is not kept.
            if (success == false) {
                pageIndex = pageIndex - 1;
            }
            refreshLayout.finishLoadMore(success);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected MyFansPresenter createPresenter() {
        return new MyFansPresenter();
    }

}
