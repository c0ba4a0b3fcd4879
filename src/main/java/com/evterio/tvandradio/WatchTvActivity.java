/*
 * Screen that plays a TV or radio item through a WatchTvFragment. start puts the item and tab id
 * into the intent. onCreate sets the layout and calls setupToolbar, which reads the item's type
 * name to set the title and the type, 0 for "tv" and 1 otherwise. It then attaches the fragment
 * only when none exists yet. Back presses go first to the video player, then close the screen
 * through the fragment's exitPlayer. onPause releases all videos, and both onPause and onResume
 * set the player library's static orientation values.
 */
package com.evterio.tvandradio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.common.ColorUtil;
import com.evterio.base.ui.BaseActivity;
import com.evterio.tvandradio.model.TvItemModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 看电视详情
 */
public class WatchTvActivity extends BaseActivity {

    private WatchTvFragment fragment;
    /**
     * Set in setupToolbar, so setupToolbar must run before the fragment is created with it.
     */
    private int type;

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ColorUtil.getThemeColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView textView = findViewById(R.id.title);
        TvItemModel model = getIntent().getParcelableExtra("itemModel");
        // The item extra must be present; a null type name falls through to the radio branch.
        if("tv".equals(model.getTypeName())){
            type = 0;
            textView.setText("看电视");
        } else {
            type = 1;
            textView.setText("听广播");
        }
    }

    public static void start(Context context, TvItemModel item, String tabId) {
        Intent intent = new Intent(context, WatchTvActivity.class);
        intent.putExtra("itemModel", item);
        intent.putExtra("tabId", tabId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When the player reports it handled the back press, the screen stays open.
        if (JZVideoPlayer.backPress()){
            return;
        }
        super.onBackPressed();
        // Runs after the screen starts finishing, so the fragment also resets the shared playback
        // state.
        fragment.exitPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle(false, ColorUtil.getThemeColor(this));
        setContentView(R.layout.tv_activity_watchtv_layout);
        setupToolbar();
        // After a recreation the restored fragment is reused, so a second player is never added.
        fragment = (WatchTvFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = WatchTvFragment.newInstance((TvItemModel) getIntent().getParcelableExtra("itemModel"), type, getIntent().getStringExtra("tabId"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
        // Pausing and resuming write different orientation values, so this screen's setting is
        // only in force while it is resumed.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 0;
        JZVideoPlayer.NORMAL_ORIENTATION = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
        JZVideoPlayer.NORMAL_ORIENTATION = 1;
    }
}
