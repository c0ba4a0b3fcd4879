/*
 * Hosts the user-center "mine" screen under a registered route path or start(). It sets up the
 * shared title bar with a white back arrow that closes the activity, hides the toolbar and
 * divider, and adds a MineFragment to the container, which then does all the page work.
 */
package com.evterio.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.helper.ActivityHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 我的页面Activity
 */
@Route(path = "/usercenter/MineActivity")
public class MineActivity extends AppCompatActivity {


    public static void start(Context context) {
        // Launches with a bare Intent and no extras, so nothing on this screen depends on caller
        // input.
        Intent i = new Intent(context, MineActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uc_activity_mine_layout);
        RelativeLayout titleBar = findViewById(R.id.commonTitle);
        ActivityHelper.setupTitleBar(this,titleBar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageView leftBtn = findViewById(R.id.leftButton);
        leftBtn.setImageResource(R.drawable.base_icon_back_white);
        View lineBottom = findViewById(R.id.line);

        // The toolbar and bottom line are hidden while the back button is forced visible, leaving
        // the helper-configured title bar as the only header.
        toolbar.setVisibility(View.GONE);
        leftBtn.setVisibility(View.VISIBLE);
        lineBottom.setVisibility(View.GONE);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Back closes this activity; the click is then passed to the analytics helper, as
                // the @SensorsDataInstrumented marker expects.
                MineActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The translucent status bar is applied only from API 21 up; older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            ActivityHelper.setStatusBarTranslucent(this);
        }


        // On recreation the fragment manager restores the existing MineFragment by itself, so
        // adding only when there is no saved state avoids stacking a second copy;
        // commitAllowingStateLoss lets the commit proceed even after state was saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container,MineFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }


}
