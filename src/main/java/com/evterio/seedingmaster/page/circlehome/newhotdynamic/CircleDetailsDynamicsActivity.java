/*
 * Shows one circle's dynamics feed as a full screen. A CircleDynamicsFragment fills the container
 * and reports like, join, member and company state through a DynamicsListener; this activity turns
 * those reports into publish-button visibility, join-button styling and a member header. The
 * circle's name, id and company id arrive as intent extras written by launch. The join button's
 * current text doubles as the joined state: clicking it either asks for confirmation before
 * leaving or asks the fragment to join. Leaving by back press posts a CircleDataUtils event on the
 * default EventBus carrying the circle id and the last exitCircle flag.
 */
package com.evterio.seedingmaster.page.circlehome.newhotdynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.common.ColorUtil;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.utils.imageShower.ActionSheetDialog;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.evterio.seedingmaster.model.CircleDataUtils;
import com.evterio.seedingmaster.page.newmaster.notelist.MasterHeaderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

@Route(path = "/seedingmaster/page/circlehome/newhotdynamic/CircleDetailsDynamicsActivity")
public class CircleDetailsDynamicsActivity extends BaseActivity {
    private CircleDynamicsFragment dynamicsFragment;

    private String companyId;
    private String circleId;

    private MasterHeaderView headerView;
    private TextView applyButton;
    private ActionSheetDialog exitDialog;

    /**
     * Last speak status reported by the fragment; 0 blocks publishing with a toast, and any other
     * value allows it.
     */
    private int speakStatus = 1;
    /**
     * Last exit flag from onJoinStateChanged, sent with the back-press event.
     */
    private boolean exitCircle = false;

    /**
     * A new dialog is built on each call; its single item tells the fragment to leave, then closes
     * the dialog.
     */
    private void showExitDialog(){
        exitDialog = new ActionSheetDialog.ActionDialogBuilder(this).addItem("退出圈子",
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

    private void postExitCircleEvent(){
        // Subscribers to CircleDataUtils on the default bus receive the circle id together with
        // the last exitCircle value.
        CircleDataUtils utils = new CircleDataUtils();
        utils.setCircleId(circleId);
        utils.setExitCircle(exitCircle);
        org.greenrobot.eventbus.EventBus.getDefault().post(utils);
    }

    @Override
    public void onBackPressed() {
        // While JZVideoPlayer.backPress() is true, back press stops here, without posting or finishing.
        if  (JZVideoPlayer.backPress()) return;
        // Posted before super.onBackPressed finishes the activity.
        postExitCircleEvent();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_master_dynamics_layout);
        initStatusBar(false, ColorUtil.getThemeColor(this));
        // getExtras() is assumed to be non-null, so the activity has to be started with extras
        // such as those that launch writes.
        String circleName = getIntent().getExtras().getString("CIRCLE_NAME");
        circleId = getIntent().getExtras().getString("CIRCLE_ID");
        companyId = getIntent().getExtras().getString("CIRCLE_COMPANYID");

        // Created or restored before initViews, which attaches its listeners to this fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof CircleDynamicsFragment) {
            dynamicsFragment = (CircleDynamicsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            // Added only on first creation; after a recreation the manager restores the old
            // fragment, and adding another would stack two in the container.
            dynamicsFragment = CircleDynamicsFragment.newInstance(circleId);
            getSupportFragmentManager().beginTransaction().add(R.id.container, dynamicsFragment).commitAllowingStateLoss();
        }
        initViews(circleName);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews(String circleName) {
        applyButton = findViewById(R.id.tv_apply_circle);
        headerView = findViewById(R.id.headView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title);
        title.setText(circleName);
        // The navigation icon goes through onBackPressed, so it gets the same video back-press
        // check and exit event.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
        ImageView rightButton = findViewById(R.id.rightButton);
        rightButton.setImageResource(R.drawable.upload_master_dynamics);

        if (dynamicsFragment!=null){
            dynamicsFragment.setListener(new CircleDynamicsFragment.DynamicsListener() {
                @Override
                public void onLikeChanged(boolean isLiked,int speakStatus) {
                    CircleDetailsDynamicsActivity.this.speakStatus = speakStatus;
                    // The publish button is shown only while the fragment reports isLiked as true.
                    rightButton.setVisibility(isLiked?View.VISIBLE:View.GONE);
                }

                @Override
                public void onJoinStateChanged(boolean isFocus, boolean exitCircle) {
                    CircleDetailsDynamicsActivity.this.exitCircle = exitCircle;
                    // A focused circle hides the join button entirely.
                    if (isFocus){
                        applyButton.setVisibility(View.GONE);
                    }else {
                        applyButton.setVisibility(View.VISIBLE);
                    }

                    // exitCircle true shows the join label; false shows the joined label, which
                    // the apply button's click handler compares against.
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
                    // A null or empty member list hides the header.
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
                    // Replaces the intent's company id, so later publish clicks send the
                    // fragment's value.
                    CircleDetailsDynamicsActivity.this.companyId = companyId;
                }
            });
        }

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The muted path also reports the click to analytics before returning.
                if (speakStatus == 0){
                    ToastUtils.show("您已被禁言");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Bundle bundle = new Bundle();
                // companyId and circleId are read at click time, so updates from the fragment
                // callbacks are included.
                bundle.putInt("type", 2);
                bundle.putString("CIRCLE_COMPANYID", companyId);
                bundle.putString("id", circleId);
                bundle.putString("isCache", "no");
                ActivityRouter.toPublish(CircleDetailsDynamicsActivity.this, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Text equal to the joined label means the user has joined, so leaving needs
                // confirmation; any other text asks the fragment to join at once.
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
     * The extras keys must match those read in onCreate.
     */
    public static void launch(Context context, String circleName, String circleId, String companyId) {
        Intent mIntent = new Intent(context, CircleDetailsDynamicsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("CIRCLE_NAME", circleName);
        bundle.putString("CIRCLE_ID", circleId);
        bundle.putString("CIRCLE_COMPANYID", companyId);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }
}
