/*
 * Shows the volunteer application screen. start() launches it from any Context. onCreate sets the
 * shared layout and the theme-coloured status bar, places an ApplyVolunteerFragment into the
 * container on first creation, and then sets up the toolbar.
 */
package com.evterio.newtimes_center.page.personal.applyvolunteer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.newtimes_center.R;

/**
 * Function :  申请成为志愿者页面
 */
public class ApplyVolunteerActivity extends BaseActivity {

    // 启动页面
    public static void start(Context context) {
        Intent starter = new Intent(context, ApplyVolunteerActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_times_layout);
        setStatusBar(false, ColorUtil.getThemeColor(this));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ApplyVolunteerFragment fragment = new ApplyVolunteerFragment();
        // The fragment is only added on first creation, because after recreation the fragment
        // manager restores the one added before, and adding another would stack a second form in
        // the container.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the transaction go through even if instance state has
            // already been saved, accepting that such a transaction may not survive a later
            // restore.
            transaction.add(R.id.container, fragment).commitAllowingStateLoss();
        }

        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleText = findViewById(R.id.title);

        titleText.setText("成为志愿者");

        // "<" 返回按钮
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow goes through onBackPressed, so it acts like the system back
                // key and normally finishes this activity.
                onBackPressed();
            }
        });

        // 标题栏颜色
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
    }

}
