/*
 * Embeds the same circle dynamics feed as a fragment with pull-to-refresh. A child
 * CircleDynamicsFragment fills the container, and its DynamicsListener callbacks drive the publish
 * icon, the join button and the member header. The circle name, id and company id come from the
 * arguments, and the join button stays hidden whenever the circle id is empty. Pulling the refresh
 * layout asks the child to reload; the child's PageListener then reports back through
 * updateRefreshState, which ends the refresh or load-more and sets the no-more-data flag. Unlike
 * the activity, it posts no exit event, and its lifecycle overrides report to SensorsData
 * analytics.
 */
package com.evterio.seedingmaster.page.circlehome.newhotdynamic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.utils.imageShower.ActionSheetDialog;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.page.newmaster.notelist.MasterHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@Route(path = "/seedingmaster/SeedingMasterHomeFragment")
public class CircleDetailsDynamicsFragment extends Fragment {
    private CircleDynamicsFragment dynamicsFragment;

    private String companyId;
    private String circleId;

    private MasterHeaderView headerView;
    private TextView applyButton;
    private ActionSheetDialog exitDialog;
    private ImageView publishIcon;

    private SmartRefreshLayout refreshLayout;

    /**
     * A value of 0 makes the publish icon show a muted toast instead of opening the publish
     * screen.
     */
    private int speakStatus = 1;
    /**
     * Stored from onJoinStateChanged.
     */
    private boolean exitCircle = false;

    /**
     * Built anew on each call; its one item tells the child to leave the circle, then closes the
     * dialog.
     */
    private void showExitDialog(){
        exitDialog = new ActionSheetDialog.ActionDialogBuilder(getActivity()).addItem("退出圈子",
                Color.parseColor("#ff0000"), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dynamicsFragment!=null){
                    dynamicsFragment.toggleJoin(false);
                }
                exitDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }).create();
        exitDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sm_fragment_master_dynamics_layout, container, false);
        // getArguments() is assumed to be non-null, so the fragment must be created with arguments
        // holding these keys.
        String circleName = getArguments().getString("CIRCLE_NAME");
        circleId = getArguments().getString("CIRCLE_ID");
        companyId = getArguments().getString("CIRCLE_COMPANYID");

        // The child manager restores the child fragment after a recreation; reusing it avoids
        // adding a second one.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.container);
        if (existing instanceof CircleDynamicsFragment) {
            dynamicsFragment = (CircleDynamicsFragment) existing;
        } else {
            dynamicsFragment = CircleDynamicsFragment.newInstance(circleId);
            getChildFragmentManager().beginTransaction().add(R.id.container, dynamicsFragment).commitAllowingStateLoss();
        }
        initViews(view, circleName);
        return view;
    }

    private void initViews(View view, String circleName) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Starts with load-more enabled; updateRefreshState turns it off once a page reports no
        // more data.
        refreshLayout.setNoMoreData(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Completion is not signalled here; the child's onPageLoaded callback ends the
                // refresh.
                dynamicsFragment.refreshData();
            }
        });

        // Each loaded page ends the pending refresh or load-more and updates the no-more-data
        // flag.
        dynamicsFragment.setPageListener(new CircleDynamicsFragment.PageListener() {
            @Override
            public void onPageLoaded(int state, boolean hasMore) {
                updateRefreshState(state,hasMore);
            }
        });

        applyButton = view.findViewById(R.id.tv_apply_circle);
        // A null or empty circle id hides the join button, and onJoinStateChanged below keeps the
        // same rule.
        applyButton.setVisibility(TextUtils.isEmpty(circleId)?View.GONE:View.VISIBLE);
        headerView = view.findViewById(R.id.headView);
        publishIcon = view.findViewById(R.id.publishIcon);

        if (dynamicsFragment!=null){
            dynamicsFragment.setListener(new CircleDynamicsFragment.DynamicsListener() {
                @Override
                public void onLikeChanged(boolean isLiked, int speakStatus) {
                    CircleDetailsDynamicsFragment.this.speakStatus = speakStatus;
                    publishIcon.setVisibility(isLiked?View.VISIBLE:View.GONE);
                }

                @Override
                public void onJoinStateChanged(boolean isFocus, boolean exitCircle) {
                    CircleDetailsDynamicsFragment.this.exitCircle = exitCircle;
                    // Focus hides the button; otherwise it reappears only when a circle id is
                    // present.
                    if (isFocus){
                        applyButton.setVisibility(View.GONE);
                    }else {
                        applyButton.setVisibility(TextUtils.isEmpty(circleId)?View.GONE:View.VISIBLE);
                    }

                    // The joined label set in the false branch is the text the click handler
                    // checks to choose between leaving and joining.
                    if (exitCircle){
                        applyButton.setText("加入圈子");
                        applyButton.setTextColor(Color.WHITE);
                        applyButton.setBackgroundResource(R.drawable.base_apply_add_bg);
                    }else{
                        applyButton.setText("已加入");
                        applyButton.setTextColor(Color.parseColor("#999999"));
                        applyButton.setBackgroundResource(R.drawable.base_focus_btn_selected_bg);
                    }
                }

                @Override
                public void onMembersLoaded(List<MemberModel> memberModels) {
                    // A null or empty list hides the header.
                    if (memberModels == null || memberModels.size() == 0){
                        headerView.setVisibility(View.GONE);
                        return;
                    }
                    headerView.setVisibility(View.VISIBLE);
                    headerView.setShowTitle(MasterHeaderView.HIDE_TITLE);
                    headerView.setCircleId(circleId);
                    headerView.setModuleData(memberModels);
                }

                @Override
                public void onCompanyId(String companyId) {
                    // Overrides the company id from the arguments for later publish clicks.
                    CircleDetailsDynamicsFragment.this.companyId = companyId;
                }
            });
        }

        publishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Muted users get a toast, and the click is still reported to analytics.
                if (speakStatus == 0){
                    ToastUtils.show("您已被禁言");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                // Uses the same publish arguments as the activity, read at click time.
                bundle.putInt("type", 2);
                bundle.putString("CIRCLE_COMPANYID", companyId);
                bundle.putString("id", circleId);
                bundle.putString("isCache", "no");
                ActivityRouter.toPublish(getActivity(), bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The joined text opens the leave confirmation; any other text joins directly.
                if ("已加入".equals(applyButton.getText().toString())){
                    showExitDialog();
                }else{
                    if (dynamicsFragment!=null){
                        dynamicsFragment.toggleJoin(true);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Does nothing before the views exist. State 1 and every other state take different
     * refresh-layout calls; hasMore then sets the no-more-data state.
     */
    public void updateRefreshState(int state, boolean hasMore) {
        if (refreshLayout == null) {
            return;
        }
        // For example, state 1 with hasMore false calls finishRefresh(true) and then
        // setNoMoreData(true). State 2 with hasMore true calls finishLoadMore(true) and re-enables
        // load-more.
        if (state == 1) {
            refreshLayout.finishRefresh(true);
        } else {
            refreshLayout.finishLoadMore(true);
        }
        refreshLayout.setNoMoreData(!hasMore);
    }

    /**
     * Each lifecycle override below calls super first and then reports the same event to
     * SensorsData.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
