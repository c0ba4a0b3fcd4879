/*
 * Shows one tab's page of the user's activities in a RecyclerView. newInstance stores the tab
 * label in the fragment's arguments. initViews reads that label back, builds the adapter over the
 * infos list, and adds row spacing and click handling. loadData and reload turn pageIndex and the
 * label into query parameters for the presenter. The presenter answers through showList or
 * showError. Since the adapter was built over infos, showList changes that list in place and then
 * notifies the adapter.
 */
package com.evterio.newtimes_center.page.personal.myaction;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evterio.base.config.AppConfig;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.common.helper.ActivityLinkHelper;
import com.evterio.newtimes_center.page.model.ActionInfo;
import com.evterio.newtimes_center.page.recruit.ui.ActionWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyActionFragment extends BaseFragment<MyActionPresenter> implements MyActionContract.ActionListView {

    private MyActionAdapter adapter;
    private static final String TYPE_KEY = "TYPE";
    private String activityType;

    /**
     * The same list instance that was passed to the adapter. Rows appear only through in-place
     * changes to it followed by a notify call.
     */
    private List<ActionInfo> infos;

    public static MyActionFragment newInstance(String activityType) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_KEY, activityType);
        MyActionFragment fragment = new MyActionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void loadData() {
        reload();
    }

    @Override
    public void reload() {
        // The page size is fixed at 10, the same threshold showList uses to decide hasMore.
        // activityType is always sent as "apply".
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", pageIndex + "");
        params.put("pageNum", 10 + "");
        // The sign-up tab asks for type "wait"; every other label, including the ended tab's, asks
        // for "started".
        if ("已报名".equals(activityType)) {
            params.put("type", "wait");
        } else {
            params.put("type", "started");
        }
        params.put("activityType", "apply");
        presenter.queryMyActionList(params);
    }

    @Override
    public void showList(List<ActionInfo> list) {
        // A full page means more may follow: 10 items sets hasMore true, while 4 items sets it
        // false. Page 1 replaces the list and later pages append to it.
        if (list != null && list.size() > 0) {
            if (list.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                infos.clear();
            }

            infos.addAll(list);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // A null or empty result on page 1 clears the rows and shows the empty view. On a
            // later page only loading is finished, so the rows already shown stay.
            if (pageIndex == 1) {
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
    public void showToast(String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_recyclerview_layout;
    }

    @Override
    protected void initViews(View view) {
        // Relies on the arguments that newInstance sets; the label is handed to the adapter below
        // before any row is bound.
        activityType = getArguments().getString(TYPE_KEY);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(false);
        infos = new ArrayList<>();
        adapter = new MyActionAdapter(R.layout.item_my_action_list, infos);
        adapter.setFilterType(activityType);
        recyclerView.setAdapter(adapter);
        // Each row gets only an 8dp bottom gap, converted to pixels on every call.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int itemSpace = ScreenUtils.dp2px(8.0F);
                outRect.top = 0;
                outRect.bottom = itemSpace;
                outRect.left = 0;
                outRect.right = 0;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String activityUrl = infos.get(position).getActivityLink();
                String companyId = infos.get(position).getCompanyId();
                String id = infos.get(position).getActivityId();
                // With no link, the URL is built from the company and activity ids. Otherwise the
                // app code, company id and activity id are appended as query parameters. A link
                // ending in "?" gets them directly, and any other link gets a "?" first: "…/page"
                // becomes "…/page?appCode=…&companyId=c&id=a".
                if (TextUtils.isEmpty(activityUrl)) {
                    activityUrl = ActivityLinkHelper.buildActivityUrl(companyId, id);
                } else {
                    if (activityUrl.endsWith("?")) {
                        activityUrl += "appCode=" + AppConfig.APP_CODE + "&companyId=" + companyId + "&id=" + id;
                    } else {
                        activityUrl = activityUrl + "?appCode=" + AppConfig.APP_CODE + "&companyId=" + companyId + "&id=" + id;
                    }
                }
                ActionWebViewActivity.start(getActivity(), activityUrl, infos.get(position).getName());
            }
        });
    }

    @Override
    protected MyActionPresenter createPresenter() {
        return new MyActionPresenter();
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // An error on the first page shows the error view inside the list. An error on later pages
        // only raises a toast.
        if (pageIndex == 1) {
            refreshLayout.setEnableLoadMore(true);
            adapter.setEmptyView(errorView);
        } else {
            showToast(getString(R.string.toast_net_error));
        }
    }

}
