/*
 * Hosts the comment-management screen for one circle. start() puts the circle id into the
 * launching intent, and onCreate reads it back and hands it to a CommentsManagerTabFragment placed
 * in the common container. initTitleBar shows and styles the shared title bar. The tab fragment,
 * and the list fragments it creates, take the circle id from their arguments, so the id set here
 * is the only source for it.
 */
package com.evterio.usercenter.functions.subpage.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommentsManagerActivity extends BaseAppCompatActivity {

    /**
     * Launches the screen; circleId travels as the "circleId" extra that onCreate reads.
     */
    public static void start(Context context, String circleId) {
        Intent intent = new Intent(context, CommentsManagerActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitycommon_layout);
        initTitleBar();
        // Falls back to an empty circle id when there is no intent; an intent without the extra
        // still yields null.
        String circleId = getIntent() != null ? getIntent().getStringExtra("circleId") : "";
        CommentsManagerTabFragment fragment = CommentsManagerTabFragment.newInstance(circleId);

        // On recreation the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start avoids a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    private void initTitleBar() {
        RelativeLayout titleBar = findViewById(R.id.commonTitle);
        titleBar.setVisibility(View.VISIBLE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleBar.setBackgroundColor(getColor(R.color.white));
        ((TextView)findViewById(R.id.title)).setText("评论管理");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The status bar is made translucent before the title bar is fitted to it.
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.fitTitleLayout(this, titleBar);
        ActivityHelper.setLightStatusBar(this);
    }
}
