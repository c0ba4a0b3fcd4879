/*
 * Hosts the notice screen. start opens it with an explicit intent. onCreate inflates the shared
 * container layout, styles the title bar and adds a MyNoticesFragment, which does all loading and
 * display.
 */
package com.evterio.usercenter.mynotices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyNoticesActivity extends BaseAppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyNoticesActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows the common title bar with a white background and the notice title. Back finishes the
     * activity and is recorded by the analytics helper. ActivityHelper then sets up the status
     * bar, the title padding and the navigation bar.
     */
    private void initTitleBar() {
        RelativeLayout commonTitle = (RelativeLayout) findViewById(R.id.commonTitle);
        commonTitle.setVisibility(View.VISIBLE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        commonTitle.setBackgroundColor(getColor(R.color.white));

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("消息通知");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        com.evterio.base.ui.helper.ActivityHelper.setStatusBar(this);
        com.evterio.base.ui.helper.ActivityHelper.setTitleBarPadding(this, commonTitle);
        com.evterio.base.ui.helper.ActivityHelper.setNavigationBar(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitycommon_layout);
        initTitleBar();
        MyNoticesFragment fragment = new MyNoticesFragment();
        // commitAllowingStateLoss lets the add go ahead even after the state was saved, at the
        // cost that the transaction may be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().
                add(R.id.container, fragment).commitAllowingStateLoss();
    }
}
