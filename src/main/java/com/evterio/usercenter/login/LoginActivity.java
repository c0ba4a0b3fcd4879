/*
 * Opens the login screen as a single-fragment host. start launches it with optional intent flags,
 * and onCreate places a new LoginFragment into the shared host layout.
 */
package com.evterio.usercenter.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;
import com.evterio.usercenter.login.fragment.LoginFragment;

/**
 * Host of the login page, login.fragment.LoginFragment.
 */
@Route(path = "/usercenter/LoginActivity")
public class LoginActivity extends BaseActivity {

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
        // Only a first launch adds the fragment. After recreation the fragment manager restores
        // the existing one, and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, LoginFragment.newInstance())
                    .commitAllowingStateLoss();
        }
    }
}
