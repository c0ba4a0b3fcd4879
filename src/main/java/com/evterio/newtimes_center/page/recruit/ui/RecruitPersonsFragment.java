/*
 * Shows a paged list of recruitment activities in a pull-to-refresh RecyclerView and opens a
 * tapped one in ActionWebViewActivity. loadData and reload build a request from the inherited
 * pageIndex and hand it to the presenter, which answers through showActivityList or
 * onRequestFailed. The activityList field is the same list object the adapter was built with, so
 * showActivityList changes it in place and then notifies the adapter. A page with fewer than 10
 * items sets hasMore to false.
 */
package com.evterio.newtimes_center.page.recruit.ui;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.evterio.base.config.AppConfig;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.common.helper.ActivityLinkHelper;
import com.evterio.newtimes_center.module.recruit.persons.contract.RecruitPersonsContract;
import com.evterio.newtimes_center.module.recruit.persons.presenter.RecruitPersonsPresenter;
import com.evterio.newtimes_center.page.model.ActionInfo;
import com.evterio.newtimes_center.page.recruit.adapter.RecruitPersonsAdapter;
import com.evterio.newtimes_center.page.recruit.adapter.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitPersonsFragment extends BaseFragment<RecruitPersonsPresenter> implements RecruitPersonsContract.RecruitPersonsView {
    /**
     * Shared with the adapter from initViews onward; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<ActionInfo> activityList;
    private RecruitPersonsAdapter adapter;

    @Override
    protected void loadData() {
        reload();
    }

    @Override
    public void reload() {
        Map<String, String> parmas = new HashMap<>();
        // The page size of 10 must match the "fewer than 10" test in showActivityList, or hasMore
        // will be wrong.
        parmas.put("currentPage", "" + pageIndex);
        parmas.put("pageNum", "10");
        presenter.loadActivities(parmas);
    }

    @Override
    public void showActivityList(List<ActionInfo> activityList) {
        // A non-empty page sets hasMore from its size: 7 items gives false and 10 gives true. Page
        // 1 replaces the list and later pages append to it.
        if (activityList != null && activityList.size() > 0) {
            if (activityList.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            if (pageIndex == 1) {
                this.activityList.clear();
            }
            this.activityList.addAll(activityList);
            adapter.notifyDataSetChanged();
            finishLoading(true);
        } else {
            // An empty or null result on page 1 empties the adapter and shows the empty view. On
            // later pages it only ends loading, so rows already shown stay.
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
    public void showMessage(String message) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recruit_persons;
    }

    @Override
    protected void initViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The divider is 8 dp, converted to pixels for this screen, drawn in a fixed light colour
        // between rows.
        RecycleViewDivider dividerItemDecoration = new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                ScreenUtils.dp2px(getActivity(), 8), Color.parseColor("#F4F7FB"));
        recyclerView.addItemDecoration(dividerItemDecoration);

        activityList = new ArrayList<>();
        adapter = new RecruitPersonsAdapter(R.layout.recruitpersons_item_layout, activityList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String link = activityList.get(position).getActivityLink();
                String companyId = activityList.get(position).getCompanyId();
                String activityId = activityList.get(position).getActivityId();
                String actionLink = "";
                // The web link is built in one of three ways. An empty activity link goes to
                // ActivityLinkHelper. A link ending in "?" has the parameters appended directly.
                // Any other link gets "?" first, so "path/page" becomes
                // "path/page?appCode=<APP_CODE>&companyId=<companyId>&id=<activityId>".
                if (TextUtils.isEmpty(link)) {
                    actionLink = ActivityLinkHelper.buildLink(companyId, activityId);
                } else {
                    if (link.endsWith("?")) {
                        actionLink = link + "appCode=" + AppConfig.APP_CODE
                                + "&companyId=" + companyId
                                + "&id=" + activityId;
                    } else {
                        actionLink = link + "?appCode=" + AppConfig.APP_CODE
                                + "&companyId=" + companyId
                                + "&id=" + activityId;
                    }
                }
                // The activity name is passed as the page title.
                ActionWebViewActivity.start(getActivity(), actionLink, activityList.get(position).getName());
            }
        });
    }

    @Override
    protected RecruitPersonsPresenter createPresenter() {
        return new RecruitPersonsPresenter();
    }

    @Override
    public void onRequestFailed(String msg) {
        super.onRequestFailed(msg);
        // When the first page fails, load-more is turned back on and the error view fills the
        // list. A failure on a later page only reports the network error message and keeps the
        // rows already loaded.
        if (pageIndex == 1) {
            refreshLayout.setEnableLoadMore(true);
            adapter.setEmptyView(errorView);
        } else {
            showMessage(getString(R.string.toast_net_error));
        }
    }
}
