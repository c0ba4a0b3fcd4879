/*
 * Shows one team's details and its paged member list and lets a logged-in user apply to join or
 * quit. Loading has two stages: on page 1, reload requests the team details, and showTeamDetails
 * then requests the first member page through obtainDelegate; later pages request members
 * directly. The status field comes from the team info and decides what the apply button does.
 * While a join request is pending the button is disabled; it is enabled again in
 * onMembershipResult, showMessage or onErrorCode.
 */
package com.evterio.newtimes_center.page.wishteam;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.mvp.baseui.BaseFragment;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.view.StateFrameLayout;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.imageShower.ActionSheetDialog;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.TeamMemberInfo;
import com.evterio.newtimes_center.page.model.WishTeamInfo;
import com.evterio.newtimes_center.page.personal.applyvolunteer.ApplyVolunteerActivity;
import com.evterio.newtimes_center.page.wishteam.contract.WishTeamDetailsContract;
import com.evterio.newtimes_center.page.wishteam.presenter.WishTeamDetailsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishTeamDetailsFragment extends BaseFragment<WishTeamDetailsPresenter>
        implements WishTeamDetailsContract.WishTeamDetailsView {
    private StateFrameLayout stateLayout;
    private ImageView applyButton;
    private ActionSheetDialog quitDialog;

    private WishTeamDetailsAdapter adapter;
    private String teamId;
    /**
     * -1 lets a tap send a join request and 1 opens the quit dialog; any other value shows the
     * under-review toast. onMembershipResult sets 0 after a join and -1 after a quit.
     */
    private int status = -1;

    /**
     * Requests one page of members; the size of 10 pairs with the "fewer than 10" test in
     * showMembers.
     */
    private void obtainDelegate() {
        Map<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        params.put("pageNum", "10");
        params.put("currentPage", "" + pageIndex);
        presenter.loadMembers(params);
    }

    @Override
    public void showMessage(String message) {
        // Re-enables the button because onErrorCode also routes failed membership requests through
        // here.
        applyButton.setEnabled(true);
        ToastUtils.show(message);
    }

    private void showQuitDialog() {
        quitDialog = new ActionSheetDialog.ActionDialogBuilder(getActivity())
                .addItem("退出组织", Color.parseColor("#ff0000"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postMembership(false);
                        quitDialog.dismiss();
                    }
                }).build();
        quitDialog.show();
    }

    public static WishTeamDetailsFragment newInstance(String teamId) {
        Bundle data = new Bundle();
        data.putString("id", teamId);
        WishTeamDetailsFragment fragment = new WishTeamDetailsFragment();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * The body is JSON holding only the team id; the add flag tells the presenter whether this is
     * a join or a quit.
     */
    private void postMembership(boolean add) {
        JSONObject json = new JSONObject();
        json.put("teamId", teamId);
        String body = json.toString();
        presenter.submitMembership(add, body);
    }

    @Override
    protected void loadData() {
        stateLayout.showLoadingState();
        reload();
    }

    @Override
    public void reload() {
        // Page 1 reloads the header first, and showTeamDetails then continues to the members.
        // Other pages skip the header.
        if (pageIndex == 1) {
            Map<String, String> args = new HashMap<>();
            args.put("teamId", teamId);
            presenter.loadTeamDetails(args);
        } else {
            obtainDelegate();
        }
    }

    @Override
    public void onMembershipResult(boolean add) {
        applyButton.setEnabled(true);
        if (add) {
            status = 0;
            applyButton.setImageResource(R.mipmap.team_apply_add);
        } else {
            status = -1;
            applyButton.setImageResource(R.mipmap.team_apply_add);
        }
        // Resetting to page 1 makes the reload fetch the details again, so status, header and
        // members show the server's state after the change.
        pageIndex = 1;
        reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wish_team_details;
    }

    @Override
    protected WishTeamDetailsPresenter createPresenter() {
        return new WishTeamDetailsPresenter();
    }

    @Override
    protected void initViews(View rootView) {
        stateLayout = rootView.findViewById(R.id.state_layout);
        applyButton = rootView.findViewById(R.id.iv_apply_add);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMore(false);
        adapter = new WishTeamDetailsAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The default gives an empty string when the argument is absent or null.
        teamId = getArguments().getString("id", "");
        // Tapping the error or empty state starts over from page 1 with the loading state shown.
        stateLayout.setClickLoad(new StateFrameLayout.OnClickLoadListener() {
            @Override
            public void onClickLoad() {
                stateLayout.showLoadingState();
                pageIndex = 1;
                reload();
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginService loginService = ServiceLocator.getService(LoginService.class);
                // A user who is not logged in is sent to login and status stays unchanged.
                if (loginService.isLogin()) {
                    if (status == -1) {
                        postMembership(true);
                        applyButton.setEnabled(false);
                    } else if (status == 1) {
                        showQuitDialog();
                    } else {
                        ToastUtils.show("后台正在审核中");
                    }
                } else {
                    ActivityRouter.toLogin(getActivity());
                }
            }
        });
    }

    @Override
    public void onRequestFailed(String msg) {
        super.onRequestFailed(msg);
        // Any failed request, including a later member page, switches the whole screen to the
        // network error state.
        stateLayout.showNetworkErrorState();
    }

    @Override
    public void showTeamDetails(WishTeamInfo info) {
        stateLayout.hideAllStates();
        // A null info ends loading without requesting members, so the member list stays as it was.
        if (info != null) {
            this.status = info.getStatus();
            if (status == 1) {
                applyButton.setImageResource(R.mipmap.team_add_ok);
            } else {
                applyButton.setImageResource(R.mipmap.team_apply_add);
            }
            adapter.setInfo(info);
            obtainDelegate();
        } else {
            finishLoading(true);
        }
    }

    @Override
    public void showMembers(List<TeamMemberInfo> list, int count) {
        // hasMore comes from the page size, for example 4 members gives false. updateMembers still
        // runs for an empty page, so page 1 always clears stale members.
        if (!list.isEmpty()) {
            if (list.size() < 10) {
                hasMore = false;
            } else {
                hasMore = true;
            }
            finishLoading(true);
        } else {
            finishLoading(false);
        }
        adapter.updateMembers(pageIndex, list, count);
    }

    @Override
    public void onErrorCode(int code, String message) {
        applyButton.setEnabled(true);
        // 1005: the user has not yet applied as a volunteer
        if (code == 1005) {
            ApplyVolunteerActivity.start(getActivity());
        } else {
            showMessage(message);
        }
    }
}
