/*
 * Hosts the needs-order screen. It sets the layout, colours the status bar and toolbar with the
 * theme colour, and places a NeedsOrderMainFragment in the container. start launches it from a
 * given Context.
 */
package com.evterio.newtimes_center.page.needsorder;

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

public class NeedsOrderActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NeedsOrderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_times_layout);
        setStatusBar(false, ColorUtil.getThemeColor(this));
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy. commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new NeedsOrderMainFragment())
                    .commitAllowingStateLoss();
        }
        initToolbar();
    }

    /**
     * Sets the title text and sends toolbar navigation taps to onBackPressed, recording each tap
     * with the analytics helper.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText("需求点单");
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
}
