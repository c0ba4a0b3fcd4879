/*
 * Shows a fixed three-row menu of circle management functions with per-row counts, and opens the
 * matching management screen on tap. initViews creates the list, the adapter and the click
 * routing. loadData reads the circle id and calls reload, which rebuilds the rows and asks the
 * presenter for the dynamic and comment counts. The count callbacks write into rows by fixed
 * index, so they depend on the row order reload creates. onResume requests both counts again.
 */
package com.evterio.usercenter.functions;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.functions.subpage.comment.CommentsManagerActivity;
import com.evterio.usercenter.functions.subpage.dynamic.DynamicManagerActivity;
import com.evterio.usercenter.functions.subpage.member.MembersManagerActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionsManagerFragment extends BaseFragment<FunctionsManagerPresenter> implements FunctionsManagerContract.ManagerView {

    private String circleId;
    /**
     * Separate from the inherited pageIndex that finishLoading reads; only reload checks this
     * field, and loadData resets it to 1.
     */
    private int pageIndex2 = 1;

    private List<FunctionItem> items;
    private FunctionsManagerAdapter adapter;

    public static FunctionsManagerFragment newInstance(String circleId) {
        FunctionsManagerFragment fragment = new FunctionsManagerFragment();
        Bundle data = new Bundle();
        data.putString("circleId", circleId);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected void loadData() {
        
        // Without arguments the id falls back to empty; a missing key still gives null.
        circleId = getArguments() != null ? getArguments().getString("circleId") : "";
        pageIndex2 = 1;
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected FunctionsManagerPresenter createPresenter() {
        return new FunctionsManagerPresenter();
    }

    @Override
    public void reload() {

        // Rows are rebuilt only for page 1: type 0 at index 0, type 1 at index 1 and type 2 at
        // index 2. These match the indexes used by showDynamicCount and showCommentCount and the
        // types checked by the click handler.
        if (pageIndex2 == 1) {

            // Relies on initViews having created items and adapter; clearing first stops repeated
            // reloads from adding a second set of rows.
            items.clear();
            FunctionItem item = new FunctionItem();
            item.setName("动态管理");
            item.setType(0);
            items.add(item);

            FunctionItem item1 = new FunctionItem();
            item1.setName("评论管理");
            item1.setType(1);
            items.add(item1);

            FunctionItem item2 = new FunctionItem();
            item2.setName("成员管理");
            item2.setType(2);
            items.add(item2);

            adapter.notifyDataSetChanged();
        }
        // Ends the refresh at once because the rows are built locally; the counts are requested
        // separately.
        finishLoading(true);
        loadDynamicCount();

        obtainDelegate();
    }

    @Override
    protected void initViews(View view) {

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout = view.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(true);

        items = new ArrayList<>();
        adapter = new FunctionsManagerAdapter(R.layout.uc_functionsmanager_itemview_layout, items);
        recyclerView.setAdapter(adapter);
        // Adds a 1dp top gap before every row except the first, which draws thin separators
        // between rows.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                if (position != 0) {
                    outRect.top = ScreenUtils.dp2px(1.0F);
                }
            }
        });
        // Routes by item type, not position; any type other than 0 and 1 opens member management.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            FunctionItem item = items.get(position);
            if (item != null) {
                int type = item.getType();
                if (type == 0) {
                    DynamicManagerActivity.start(view1.getContext(), circleId);
                } else if (type == 1) {
                    CommentsManagerActivity.start(view1.getContext(), circleId);
                } else {
                    MembersManagerActivity.start(view1.getContext(), circleId);
                }
            }
        });
    }

    @Override
    public void showCommentCount(int count) {
        // Index 1 is the comment row built by reload; items must already hold the three rows when
        // this runs.
        FunctionItem item = items.get(1);
        item.setCount(count);
        items.set(1, item);
        adapter.notifyItemChanged(1);
    }

    @Override
    public void showDynamicCount(int count) {
        // Index 0 is the dynamic row built by reload.
        FunctionItem item = items.get(0);
        item.setCount(count);
        items.set(0, item);
        adapter.notifyItemChanged(0);
    }

    @Override
    public void finishLoading(boolean success) {
        SmartRefreshLayout refresh = this.refreshLayout;
        if (refresh == null) {
            return;
        }

        // Page 1 ends a pull-to-refresh. Later pages end a load-more, and a failed load-more steps
        // pageIndex back, for example from 3 to 2, so the next attempt asks for the same page.
        if (pageIndex == 1) {
            refresh.finishRefresh(success);
        } else {
            if (!success) {
                pageIndex--;
            }
            refresh.finishLoadMore(success);
        }
    }

    @Override
    public void showError(String errorMsg) {

    }

    private void loadDynamicCount() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        presenter.queryDynamicCount(params);
    }

    private void obtainDelegate() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        // Asks the presenter for the comment count of this circle.
        presenter.queryCommentCount(params);
    }

    @Override
    public void onResume() {
        // Counts are fetched again on every resume, so changes made in a management sub-screen
        // show on return.
        super.onResume();
        loadDynamicCount();
        obtainDelegate();
    }

}
