/*
 * launch(context) opens this screen with no extras. onCreate tints the status bar with the theme
 * colour and adds one RoadConditionFragment into R.id.container.
 */
package com.evterio.discovery.page.roadcondition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.discovery.R;

/**
 * "实时路况" screen. The list and its title bar are RoadConditionFragment; this activity only
 * holds it.
 */
public class RoadConditionActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RoadConditionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(false, ColorUtil.getThemeColor(this));
        setContentView(R.layout.dis_activity_roadcondition_layout);
        // Only on a fresh start: after recreation the restored fragment is already in the
        // container, and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new RoadConditionFragment()).commitAllowingStateLoss();
        }
    }
}
