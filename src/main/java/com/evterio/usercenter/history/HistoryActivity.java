/*
 * Opens a screen showing a HistoryFragment built from the title and type extras passed to start,
 * with a white, light status bar.
 */
package com.evterio.usercenter.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.usercenter.R;

public class HistoryActivity extends BaseActivity {

    public static void  start(Context context, String title, String type) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feuc_activity_collection_layout);
        setStatusBarStyle(false, getColor(R.color.white));

        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setLightStatusBar(this);

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation to avoid a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, HistoryFragment.newInstance(getIntent().getStringExtra("title"), getIntent().getStringExtra("type"))).commit();
        }
    }
}
