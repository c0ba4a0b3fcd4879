/*
 * Hosts the account log-off screen: start() launches it, onCreate inflates a shared layout with a
 * toolbar and a container, and the first creation adds a LogOffFragment to that container, which
 * does the actual work. The toolbar's back arrow only finishes the activity, and getResources
 * resets the configuration to defaults on every call.
 */
package com.evterio.usercenter.logoff;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LogOffActivity extends BaseActivity {

    private LogOffFragment logOffFragment;

    private void setupToolbar() {
        RelativeLayout commonTitle = findViewById(R.id.commonTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        commonTitle.setBackgroundColor(getResources().getColor(R.color.white));
        TextView textView = findViewById(R.id.title);
        textView.setText("");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LogOffActivity.class);
        context.startActivity(intent);
    }

    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults before returning, so values such as font
        // scale stay at 1 whatever the system font size setting is; the reset is applied again on
        // every lookup, including the getColor call in setupToolbar.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activitycommon_layout);
        setupToolbar();
        // A non-null bundle means the fragment manager is already restoring the earlier fragment,
        // so adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            logOffFragment = new LogOffFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, logOffFragment)
                    .commitAllowingStateLoss();
        }
    }
}
