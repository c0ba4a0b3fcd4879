/*
 * Shows only the media-number follow list, following the same flow as MyFocusActivity with three
 * differences. The toolbar and status bar are white, and ActivityHelper applies extra window and
 * status bar setup. A MediaNumFocusFragment goes straight into R.id.content on first creation,
 * with no tab pager.
 */
package com.evterio.usercenter.focus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;
import com.evterio.usercenter.focus.subfragment.MediaNumFocusFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/usercenter/focus/MyMediaNumFocusActivity")
public class MyMediaNumFocusActivity extends BaseActivity {

    private void initToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getColor(R.color.white));
        TextView title = findViewById(R.id.title);
        title.setText("我的关注");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static void start(Context context){
        context.startActivity(new Intent(context, MyMediaNumFocusActivity.class));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_mymedianum_focus_layout);
        initToolbar();
        // setStatusBar runs before the two ActivityHelper calls, so anything those helpers set on
        // the window or status bar is applied last.
        setStatusBar(false, getColor(R.color.white));
        ActivityHelper.setupWindow(this);
        ActivityHelper.setupStatusBar(this);
        // Same guard as the tab host: after recreation the restored fragment manager already holds
        // the list fragment.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, new MediaNumFocusFragment()).commitAllowingStateLoss();
        }
    }

}
