/*
 * Shows a static report screen titled 举报入口 under a white toolbar and a translucent status bar,
 * opened through start(). Tapping the toolbar's navigation icon closes it and reports the click to
 * analytics.
 */
package com.evterio.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ReportActivity extends BaseActivity {

    public static void start(Context context) {
        Intent i = new Intent(context, ReportActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        // The status bar style is set to white before it is made translucent.
        setStatusBarStyle(false, getColor(R.color.white));
        ActivityHelper.setStatusBarTranslucent(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getColor(R.color.white));
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText( "举报入口");
        // The back action hangs on the toolbar's navigation icon rather than a separate button
        // view.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
