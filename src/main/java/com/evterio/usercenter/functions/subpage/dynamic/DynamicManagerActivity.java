/*
 * Hosts the dynamic-management screen for one circle. start() puts the circle id into the intent,
 * and onCreate reads it back, sets up the shared title bar and adds a DynamicManagerTabFragment
 * that passes the id on to the two list tabs. Video playback from the JZVideoPlayer library is
 * tied to this activity: onPause releases every video, and onBackPressed lets the player handle
 * the back key first.
 */
package com.evterio.usercenter.functions.subpage.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 动态管理界面
 */
public class DynamicManagerActivity extends BaseAppCompatActivity {

    //启动本界面入口
    public static void start(Context context, String circleId) {
        Intent intent = new Intent(context, DynamicManagerActivity.class);
        // The "circleId" key must match the one read in onCreate.
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    /***************************************************** LifeCycle ******************************************************************/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        setContentView(R.layout.base_activitycommon_layout);

        // circleId stays empty only when there is no intent at all; if the extra was never put,
        // getStringExtra returns null instead.
        String circleId = "";
        if (getIntent() != null) {
            circleId = getIntent().getStringExtra("circleId");
        }
        //初始化标题栏
        initToolbar();
        // The fragment is added only on a fresh create. After recreation the fragment manager
        // restores the existing tab fragment, so adding it again would stack a second copy in
        // R.id.container.
        if (savedInstanceStat == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, DynamicManagerTabFragment.newInstance(circleId)).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players when the activity leaves the foreground stops any inline or
        // fullscreen playback from continuing in the background.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press is consumed here and the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        RelativeLayout common_title = findViewById(R.id.commonTitle);
        common_title.setVisibility(View.VISIBLE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        common_title.setBackgroundColor(getColor(R.color.white));
        TextView title = findViewById(R.id.title);
        title.setText("动态管理");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The status bar is set up first; the title bar then gets a top margin so it sits below
        // the status bar.
        ActivityHelper.initStatusBar(this);
        //标题栏适配状态栏
        ActivityHelper.addStatusBarMargin(this, common_title);
        ActivityHelper.applyStatusBarMode(this);
    }
}
