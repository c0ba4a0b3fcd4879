/*
 * Hosts a single short video list fragment in the container view.
 */
package com.evterio.shortvideo;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.shortvideo.focuslist.ShortVideoListFragment;

public class ShortVideoActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sv_activity_list_layout);
        // This runs only on first creation: after recreation the fragment manager restores the
        // fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    new ShortVideoListFragment()).commitAllowingStateLoss();
        }
    }
}
