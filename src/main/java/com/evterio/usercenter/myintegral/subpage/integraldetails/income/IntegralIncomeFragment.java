/*
 * Lists one page of points records, income or spending, with pull-to-refresh and load-more. The
 * page argument chosen by the pager decides the operateType sent to the presenter. reload builds
 * the request for the current pageIndex, and showIntegralDetails merges each result into the items
 * list shown by the adapter. A result for the first page replaces the list, and later pages are
 * appended.
 */
package com.evterio.usercenter.myintegral.subpage.integraldetails.income;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.IntegralDetailInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户积分收入或者积分消耗界面
 */

public class IntegralIncomeFragment extends BaseFragment<IntegralIncomePresenter> implements IntegralIncomeContract.IView{

    private List<IntegralDetailInfo> items;

    private IntegralIncomeAdapter adapter;

    // 页码，表明当前是第几个界面，0代表积分收入 1代表积分消耗
    private int page;

    /**
     * Requested per page and also the threshold for hasMore: a page of 7 records means no more,
     * and a full page of 10 means more may follow.
     */
    private int pageSize = 10;

    private RelativeLayout loadingView;

    @Override
    protected int getLayoutId() {
        return R.layout.uc_fragment_integral_income_layout;
    }

    /**
     * 构造方法, 创建实例对象
     */
    public static IntegralIncomeFragment newInstance(int page) {

        IntegralIncomeFragment fragment = new IntegralIncomeFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("page", page);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        // A fresh load always starts again from the first page.
        pageIndex = 1;
        loadingView.setVisibility(View.VISIBLE);
        reload();
    }

    @Override
    public void reload() {
        super.reload();

        // 请求用户积分明细
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage", pageIndex);
        jsonObject.put("pageNum", pageSize);
        // Page 0 sends the string "1" and any other page sends the integer -1, so the first income
        // request is {"currentPage":1,"pageNum":10,"operateType":"1"}.
        jsonObject.put("operateType", page == 0 ? "1" : Integer.valueOf(-1));

        presenter.requestIntegralDetails(jsonObject.toString());
    }

    @Override
    protected void initViews(View rootView) {
        // The page argument set by newInstance; without arguments the fragment shows income.
        page = getArguments() != null ? getArguments().getInt("page", 0) : 0;

        loadingView = rootView.findViewById(R.id.loadingView);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);

        // The adapter is built over this same list, which is only cleared or appended to, so
        // notifyDataSetChanged shows the changes.
        items = new ArrayList<>();
        adapter = new IntegralIncomeAdapter(R.layout.uc_integral_income_or_consumption_view, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showIntegralDetails(List<IntegralDetailInfo> list) {
        loadingView.setVisibility(View.GONE);
        // An empty result on page 1 clears old rows and shows the empty view; on a later page the
        // rows already loaded are kept.
        if (list == null || list.size() <= 0) {
            if (pageIndex == 1) {
                finishLoading(false);
                items.clear();
                adapter.notifyDataSetChanged();
                adapter.setEmptyView(emptyView);
            } else {
                finishLoading(true);
            }
        } else {
            if (list.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                items.clear();
            }
            items.addAll(list);
            adapter.notifyDataSetChanged();

            finishLoading(true);
        }

    }

    @Override
    protected IntegralIncomePresenter createPresenter() {
        return new IntegralIncomePresenter();
    }

    @Override
    public void showError(String message) {
    }
}
