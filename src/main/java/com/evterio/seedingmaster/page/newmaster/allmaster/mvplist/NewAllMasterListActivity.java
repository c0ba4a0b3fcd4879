/*
 * Stand-alone screen that hosts one MastersFragment for the circle id passed in its intent, under
 * a themed toolbar with a fixed title and back navigation.
 */
package com.evterio.seedingmaster.page.newmaster.allmaster.mvplist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.seedingmaster.R;

public class NewAllMasterListActivity extends BaseActivity {

    /**
     * Puts the circle id under the "circleId" extra, which onCreate hands to the fragment.
     */
    public static void start(Context context, String circleId) {
        Intent intent = new Intent(context, NewAllMasterListActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(false, ColorUtil.getThemeColor(this));
        setContentView(R.layout.sm_activity_allmaster_layout);
        initViews();
        // The fragment is added only on first creation, because on recreation the fragment manager
        // restores the existing one and adding another would duplicate it; commitAllowingStateLoss
        // does not throw if state was already saved.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().
                add(R.id.container, MastersFragment.newInstance(getIntent().getStringExtra("circleId")))
                .commitAllowingStateLoss();
    }

    private void initViews() {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleLayout.setVisibility(View.VISIBLE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
        // The navigation icon simply finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("主播排行");
    }
}
