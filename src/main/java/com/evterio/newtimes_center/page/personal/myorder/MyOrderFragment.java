/*
 * Loads the logged-in user's dispatch orders and shows them in a pull-to-refresh list. loadData
 * and reload build a paging request and pass it to OrderPresenter. The presenter answers through
 * onOrderListLoaded or showError, and these update orderList, which the adapter renders.
 * pageIndex, hasMore, refreshLayout, emptyView and errorView are inherited from BaseFragment, so
 * the paging state is kept there.
 */
package com.evterio.newtimes_center.page.personal.myorder;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.DispatchOrderInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment<OrderPresenter> implements OrderContract.ListDataView {

    private MyOrderAdapter orderAdapter;
    /**
     * This is the same list object the adapter was built with, so changing it and then calling
     * notifyDataSetChanged is how the rows get updated.
     */
    private List<DispatchOrderInfo> orderList;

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
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(false);
        orderList = new ArrayList<>();
        orderAdapter = new MyOrderAdapter(R.layout.item_my_order, orderList);
        recyclerView.setAdapter(orderAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // For example, position 0 gets 8dp above and 8dp below, and position 3 gets 0
                // above and 8dp below, so neighbouring rows end up 8dp apart rather than 16.
                int position = parent.getLayoutManager().getPosition(view);
                // 8dp below every item, and above the first one only
                int space = ScreenUtils.dp2px(8.0F);
                if (position == 0) {
                    outRect.top = space;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = space;
            }
        });
    }

    @Override
    public void reload() {
        JSONObject jsonObject = new JSONObject();
        // The page size 10 is sent under "pageNum" and pageIndex under "currentPage".
        // onOrderListLoaded uses the same 10 to set hasMore.
        int pageCount = 10;
        jsonObject.put("pageNum", pageCount);
        jsonObject.put("currentPage", pageIndex);
        JSONObject conditionParam = new JSONObject();
        LoginService loginService = ServiceLocator.getService(LoginService.class);
        // The query is filtered under "cuserId" by the id that LoginService, found through
        // ServiceLocator, reports.
        conditionParam.put("cuserId", loginService.getUserId());
        jsonObject.put("conditionParam", conditionParam);
        presenter.queryOrderList(jsonObject.toString());
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // An error on the first page leaves no rows to keep, so errorView becomes the adapter's
        // empty view. On later pages the rows already loaded stay, and only a toast is requested.
        if (pageIndex == 1) {
            refreshLayout.setEnableLoadMore(true);
            orderAdapter.setEmptyView(errorView);
        } else {
            showToast(getString(R.string.toast_net_error));
        }
    }

    @Override
    public void showToast(String message) {
        //没实现
    }

    @Override
    public void onOrderListLoaded(List<DispatchOrderInfo> result) {
        // A non-empty result replaces the list on page 1 and is appended on later pages. Fewer
        // than 10 rows, for example 7, sets hasMore to false, while exactly 10 keeps it true.
        if (result != null && result.size() > 0) {
            if (result.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                orderList.clear();
            }
            orderList.addAll(result);
            orderAdapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // A null or empty first page clears the rows and shows emptyView. An empty later page
            // only ends the loading state and keeps what is already shown.
            if (pageIndex == 1) {
                finishLoading(false);
                orderAdapter.getData().clear();
                orderAdapter.notifyDataSetChanged();
                orderAdapter.setEmptyView(emptyView);
            } else {
                finishLoading(false);
            }
        }
    }
}
