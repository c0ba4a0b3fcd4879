/*
 * Hosts the ranking screen: it adds a RankingMainFragment into the container on first creation and
 * sets up a toolbar with a fixed centered title, a back action and the theme color.
 */
package com.evterio.newtimes_center.page.ranking;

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

public class RankingActivity extends BaseActivity {

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView centerTitle = findViewById(R.id.title);
        centerTitle.setText("排行榜");
        // The navigation icon acts like the system back key, and each tap is then reported to the
        // analytics helper.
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
        Intent intent = new Intent(context, RankingActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_times_layout);
        // Passes the same theme color that initToolbar applies to the toolbar background, so the
        // status bar and the toolbar share one color.
        setStatusBar(false, ColorUtil.getThemeColor(this));
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            RankingMainFragment rankingFragment = new RankingMainFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, rankingFragment).commitAllowingStateLoss();
        }
        // The toolbar is set up on every creation, because its title and listener are not kept
        // across recreation.
        initToolbar();
    }
}
