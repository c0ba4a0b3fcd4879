package com.evterio.usercenter.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * Host of the profile page, userinfo.UserInfoFragment. The fragment is made from its class name,
 * so this screen does not depend on it at compile time.
 */
public class UserInfoActivity extends BaseActivity {

    private static final String USER_INFO_FRAGMENT = "com.evterio.usercenter.userinfo.UserInfoFragment";

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_fragment_host);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, Fragment.instantiate(this, USER_INFO_FRAGMENT, new Bundle()))
                    .commitAllowingStateLoss();
        }
    }
}
