package com.evterio.usercenter.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * Host of the login page, login.fragment.LoginFragment. The fragment is made from its class name,
 * so this screen does not depend on it at compile time.
 */
@Route(path = "/usercenter/LoginActivity")
public class LoginActivity extends BaseActivity {

    private static final String LOGIN_FRAGMENT = "com.evterio.usercenter.login.fragment.LoginFragment";

    /**
     * flags are added to the launch intent; 0 adds none.
     */
    public static void start(Context context, int flags) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_fragment_host);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, Fragment.instantiate(this, LOGIN_FRAGMENT, new Bundle()))
                    .commitAllowingStateLoss();
        }
    }
}
