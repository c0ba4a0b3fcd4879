/*
 * Hosts the fans list screen: start launches it, onCreate sets a shared layout with a title bar
 * and places a MyFansFragment into R.id.container, and the fragment loads and shows the data.
 * initTitleBar colours the bar with the theme colour, sets the title to "我的粉丝" and makes the
 * toolbar's navigation icon close the screen.
 */
package com.evterio.usercenter.myfans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyFansActivity extends BaseAppCompatActivity {
    /**
     * Any Context can launch this screen, and it needs no extras.
     */
    public static void start(Context from) {
        from.startActivity(new Intent(from, MyFansActivity.class));
    }

    private void initTitleBar() {
        RelativeLayout commonTitle = findViewById(R.id.commonTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        commonTitle.setBackgroundColor(ColorUtil.getThemeColor(this));

        TextView title = findViewById(R.id.title);
        title.setText("我的粉丝");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is still reported to the SensorsData tracker after finish() has been
                // requested.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The status bar is made translucent before the title bar gets extra top padding, so the
        // bar's content stays out from under the status bar.
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setTitleBarPadding(this, commonTitle);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitycommon_layout);
        initTitleBar();
        FragmentManager fm = getSupportFragmentManager();
        // On recreation the FragmentManager restores the fragment that was added before, so adding
        // one only when there is no saved state avoids stacking a second MyFansFragment.
        // commitAllowingStateLoss does not throw if state has already been saved.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.container, new MyFansFragment()).commitAllowingStateLoss();
        }
    }
}
