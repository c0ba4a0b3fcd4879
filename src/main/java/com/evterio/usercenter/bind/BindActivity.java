/*
 * Hosts the phone-binding screen: start() puts a user-info string into the launching intent, and
 * onCreate sets the layout, tints the status bar with the theme color and, on first creation, adds
 * a BindPhoneFragment built from that string.
 */
package com.evterio.usercenter.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

public class BindActivity extends BaseActivity{

    public static final String EXTRA_USER_INFO = "user_info";

    public static void start(Context context, String userInfo) {
        Intent intent = new Intent(context, BindActivity.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_bind_layout);
        initStatusBar(false, ColorUtil.getThemeColor(this));
        // The fragment manager restores the added fragment after recreation, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, BindPhoneFragment.newInstance(getIntent().getStringExtra(EXTRA_USER_INFO)))
                    .commit();
        }
    }
}
