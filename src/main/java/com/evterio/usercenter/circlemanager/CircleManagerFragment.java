/*
 * Shows a paged list of circles the logged-in user manages, with pull-to-refresh and load-more.
 * loadData resets to page 1 and calls reload, which builds a JSON query for pageIndex and sends it
 * to the presenter; onListLoaded then merges the page into dataList, the list the adapter
 * displays. recyclerView, refreshLayout, pageIndex, hasMore, emptyView and finishLoading are
 * inherited from the base fragment. Tapping a row opens FunctionsManagerActivity with that
 * circle's id and name.
 */
package com.evterio.usercenter.circlemanager;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.CircleModel;
import com.evterio.usercenter.functions.FunctionsManagerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CircleManagerFragment extends BaseFragment<CircleManagerPresenter> implements CircleManagerContract.ViewCallback {
    private List<CircleModel> dataList;
    private CircleManagerAdapter adapter;
    /**
     * Used both as the requested page length and as the threshold that decides whether more pages
     * exist.
     */
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected void initViews(View containView) {

        recyclerView = (RecyclerView) containView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout = (SmartRefreshLayout) containView.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);
        // This same list object is handed to the adapter, so changing it and calling
        // notifyDataSetChanged updates the rows; replacing the reference would detach it from the
        // adapter.
        dataList = new ArrayList<>();

        adapter = new CircleManagerAdapter(R.layout.uc_circlemanager_itemview_layout,dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row except the first gets a 1dp top offset, which leaves a thin gap
                // between rows.
                int position = parent.getChildAdapterPosition(view);
                if(position != 0){
                    outRect.top = ScreenUtils.dp2px(1.0f);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunctionsManagerActivity.launch(view.getContext(),dataList.get(position).getCircleId(),dataList.get(position).getCircleName());
            }
        });
    }

    @Override
    protected void loadData() {
        // Resetting to page 1 makes onListLoaded replace the list instead of appending to it.
        pageIndex = 1;
        adapter.setEmptyView(R.layout.febase_loading_view, (ViewGroup) recyclerView.getParent());
        reload();
    }


    @Override
    public void reload() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage", pageIndex);
        jsonObject.put("pageNum",pageSize);
        JSONObject conditionParam = new JSONObject();
        // The query is limited to the current user's id, with status and isManager both sent as
        // the string "1".
        conditionParam.put("memberId",ServiceLocator.getService(LoginService.class).getUserId());
        conditionParam.put("status","1");
        conditionParam.put("isManager","1");
        jsonObject.put("conditionParam",conditionParam);
        presenter.queryCircleList(jsonObject.toString());
    }

    @Override
    public void onListLoaded(List<CircleModel> list) {
        if(list != null && list.size() > 0){
            // With pageSize 10, a page of 10 items sets hasMore to true and a page of 7 sets it to
            // false.
            if (list.size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                dataList.clear();
            }
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else if(pageIndex == 1){
            finishLoading(false);
            dataList.clear();
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(emptyView);
        } else {
            finishLoading(true);
        }
    }

    @Override
    public void onError(String error) {
        //目前列表加载报错，不做错误提示
    }

    @Override
    protected CircleManagerPresenter createPresenter() {
        return new CircleManagerPresenter();
    }
}
