package com.evterio.usercenter.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * Host of the system settings page, settings.SettingFragment. The fragment is made from its class
 * name, so this screen does not depend on it at compile time.
 */
public class SettingsActivity extends BaseActivity {

    private static final String SETTING_FRAGMENT = "com.evterio.usercenter.settings.SettingFragment";

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_fragment_host);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, Fragment.instantiate(this, SETTING_FRAGMENT, new Bundle()))
                    .commitAllowingStateLoss();
        }
    }
}
