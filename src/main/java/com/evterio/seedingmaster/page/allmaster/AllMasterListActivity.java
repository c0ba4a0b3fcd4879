/*
 * Screen that hosts a single AllMasterListFragment for the "主播圈" model and paints the status bar
 * with the theme color, launched through start().
 */
package com.evterio.seedingmaster.page.allmaster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.seedingmaster.R;

/**
 * 全部达人列表
 */
public class AllMasterListActivity extends BaseActivity {

    public static void start(Context context){
        context.startActivity(new Intent(context,AllMasterListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(false, ColorUtil.getThemeColor(this));
        setContentView(R.layout.sm_activity_allmaster_layout);
        // Adds the fragment only on a fresh create. After recreation the fragment manager restores
        // the existing fragment, and adding it again would stack a second list in R.id.container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,AllMasterListFragment.newInstance("主播圈", "zhuboquan"))
                    .commitAllowingStateLoss();
        }

    }


}
