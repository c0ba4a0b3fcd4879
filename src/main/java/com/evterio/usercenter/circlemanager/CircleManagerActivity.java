/*
 * Hosts the circle management screen: it sets the generic container layout, sets up a white title
 * bar titled for circle management with a back action, and places a CircleManagerFragment in the
 * container. The fragment is added only on first creation, so after a recreation the restored
 * fragment is kept and no duplicate is stacked.
 */
package com.evterio.usercenter.circlemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.usercenter.R;

public class CircleManagerActivity extends BaseAppCompatActivity {


    public static void start(Context context){
        Intent intent = new Intent(context, CircleManagerActivity.class);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        RelativeLayout mCommonTitle = (RelativeLayout) findViewById(R.id.commonTitle);
        mCommonTitle.setVisibility(View.VISIBLE);
        Toolbar mtoolbar = (Toolbar) findViewById(R.id.toolbar);
        mCommonTitle.setBackgroundColor(getColor(R.color.white));
        TextView  title = (TextView) findViewById(R.id.title);
        title.setText("圈子管理");
        mtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleManagerActivity.this.finish();
            }
        });
        // These helper calls adjust the status bar and title padding; the light status-bar mode
        // suits the white title background set above.
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setTitlePadding(this, mCommonTitle);
        ActivityHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitycommon_layout);
        initTitleBar();
        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the add go through even if the state has already been
            // saved, instead of throwing.
            getSupportFragmentManager().beginTransaction().add(R.id.container,new CircleManagerFragment()).commitAllowingStateLoss();
        }
    }
}
