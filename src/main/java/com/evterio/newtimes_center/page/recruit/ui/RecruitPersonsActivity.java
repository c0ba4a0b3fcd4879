/*
 * Shows the recruitment list screen by hosting RecruitPersonsFragment in the container view under
 * a themed toolbar titled "活动招募". onCreate sets the layout and status bar, adds the fragment only
 * on a fresh start, and then wires the toolbar.
 */
package com.evterio.newtimes_center.page.recruit.ui;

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

public class RecruitPersonsActivity extends BaseActivity {



    /**
     * 设置标题
     */
    private void initToolbar() {
        // Both views come from the activity layout, so this must run after setContentView.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.title);

        title.setText("活动招募");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Navigation taps go through onBackPressed, so they close the screen exactly as
                // the system back key does.
                RecruitPersonsActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
    }

    /**
     * No extras are passed; the screen needs no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecruitPersonsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruit_persons);
        initStatusBar(false,ColorUtil.getThemeColor(this));

        // After recreation the fragment manager has already restored the fragment, so adding it
        // again would stack two copies in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new RecruitPersonsFragment()).commitAllowingStateLoss();
        }

        initToolbar();
    }
}
