/*
 * Reached through the ARouter path in @Route. It reads the string extra MODULE_ID and adds one
 * FrequencyRoomFragment for it into R.id.content.
 */
package com.evterio.frequencyroom.page.room;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.ui.BaseActivity;
import com.evterio.frequencyroom.R;

/**
 * Host of FrequencyRoomFragment, a broadcast module's page (extra MODULE_ID).
 */
@Route(path = "/frequencyroom/FrequencyRoomActivity")
public class FrequencyRoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_activity_fragment_host);
        // Only on a fresh start, since a recreated activity gets its fragment back from the
        // manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, FrequencyRoomFragment.newInstance(getIntent().getStringExtra("MODULE_ID")))
                    .commitAllowingStateLoss();
        }
    }
}
