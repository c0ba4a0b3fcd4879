/*
 * Launches the shared register-or-reset screen. start stores the mode string as an extra, and
 * onCreate passes it to RegistFragment.newInstance inside the shared host layout.
 */
package com.evterio.usercenter.regist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * Host of RegistFragment: registration (type {@link RegistFragment#registType}) or password reset
 * ({@link RegistFragment#findPasswordType}).
 */
public class RegistActivity extends BaseActivity {

    private static final String EXTRA_TYPE = "type";

    /**
     * The type string is passed to the fragment without any check, so any value reaches
     * RegistFragment as it is.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, RegistActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_fragment_host);
        // The fragment is added only on first creation; a recreated activity keeps the restored
        // fragment and its mode.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, RegistFragment.newInstance(getIntent().getStringExtra(EXTRA_TYPE)))
                    .commitAllowingStateLoss();
        }
    }
}
