/*
 * Keeps one field pointing at the hosted UserInfoFragment, set in onCreate on both the first
 * launch and recreation. Every onActivityResult is routed through that field.
 */
package com.evterio.usercenter.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * Host of the profile page, userinfo.UserInfoFragment. The screens the fragment starts (field
 * editing, image picking) answer this activity, which hands their results on to the fragment.
 */
public class UserInfoActivity extends BaseActivity {

    private UserInfoFragment fragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_fragment_host);
        if (savedInstanceState == null) {
            fragment = UserInfoFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment)
                    .commitAllowingStateLoss();
        } else {
            // After recreation the fragment manager has already restored the fragment, so it is
            // looked up by container id instead of created. Without this the field would be null
            // when a result arrives.
            fragment = (UserInfoFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code; the fragment decides which ones it
        // handles.
        fragment.handleActivityResult(requestCode, resultCode, data);
    }
}
