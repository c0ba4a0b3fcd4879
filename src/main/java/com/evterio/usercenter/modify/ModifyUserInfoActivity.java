/*
 * Opens the one-field editor for a result. start packs the field type and its current value into
 * extras, and onCreate unpacks them into a new ModifyUserInfoFragment placed in the shared host
 * layout. The caller's requestCode comes back with whatever result the fragment sets.
 */
package com.evterio.usercenter.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.usercenter.R;

/**
 * Host of ModifyUserInfoFragment, the page that edits one profile field. It is started for a
 * result, which the fragment sets before it finishes this screen.
 */
public class ModifyUserInfoActivity extends BaseActivity {

    /**
     * These extra keys are shared only between start and onCreate. Changing one without the other
     * leaves the fragment with null arguments.
     */
    private static final String EXTRA_TYPE = "TYPE";
    private static final String EXTRA_PRE_VALUE = "PREVALUE";

    /** type is a ModifyType value; preValue is the field's current value. */
    public static void start(Activity activity, String type, String preValue, int requestCode) {
        Intent intent = new Intent(activity, ModifyUserInfoActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_PRE_VALUE, preValue);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_fragment_host);
        // The fragment is added only on first creation; on recreation the restored fragment keeps
        // its own arguments.
        if (savedInstanceState == null) {
            ModifyUserInfoFragment fragment = ModifyUserInfoFragment.newInstance(
                    getIntent().getStringExtra(EXTRA_TYPE), getIntent().getStringExtra(EXTRA_PRE_VALUE));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
