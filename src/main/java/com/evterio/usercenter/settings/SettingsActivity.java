/*
 * Starts the settings screen without extras and places a new SettingFragment in the shared host
 * layout.
 */
package com.evterio.usercenter.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * Host of the system settings page, settings.SettingFragment.
 */
public class SettingsActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_fragment_host);
        // savedInstanceState is null only on a first launch; otherwise the fragment manager
        // restores the fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, new SettingFragment())
                    .commitAllowingStateLoss();
        }
    }
}
