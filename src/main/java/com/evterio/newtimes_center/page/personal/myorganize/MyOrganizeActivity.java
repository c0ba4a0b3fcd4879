/*
 * Shows the personal organization list: start launches this activity, and onCreate sets the shared
 * container layout, themes the status bar and toolbar, and adds a MyOrganizeFragment for the list.
 * Back navigation from the toolbar also reports the click to the Sensors Data tracker.
 */
package com.evterio.newtimes_center.page.personal.myorganize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.newtimes_center.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyOrganizeActivity extends BaseActivity {

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.title);
        title.setText("我的组织");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyOrganizeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_times_layout);
        setStatusBar(false, ColorUtil.getThemeColor(this));
        // Only a fresh launch adds the fragment. After recreation the fragment manager restores
        // the existing one, and a second add would duplicate it.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.container, new MyOrganizeFragment()).commitAllowingStateLoss();
        // Needs the layout from setContentView to be in place before it can find the toolbar and
        // title.
        setupToolbar();
    }
}
