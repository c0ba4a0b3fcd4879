/*
 * Hosts one WatchTvFragment under a toolbar and passes it the integer "type" extra from the
 * launching intent. Type 0 gets the first title string, and any other value gets the second. While
 * the activity is resumed, the shared JZVideoPlayer orientation statics are set to portrait. On
 * pause, all videos are released and fullscreen goes back to landscape. Back presses go to the
 * video player before the activity handles them.
 */
package com.evterio.news.page.tv;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WatchTvActivity extends BaseActivity {

    /**
     * The extra is stored under "type". Any int is accepted, but this screen only tells 0 apart
     * from every other value.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WatchTvActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar(false, MainColorUtils.getMainColor(this));
        setContentView(R.layout.news_activity_watchtv_layout);

        setupToolbar();
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a second WatchTvFragment in
        // the container. A missing intent or extra falls back to type 0.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,
                    WatchTvFragment.newInstance(getIntent() != null ? getIntent().getIntExtra("type", 0) : 0)
            ).commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press is consumed and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // FULLSCREEN_ORIENTATION and NORMAL_ORIENTATION are static, so they are shared by every
        // JZVideoPlayer. These lines undo the portrait values set in onResume.
        JZVideoPlayer.releaseAllVideos();
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both are portrait while the screen is shown. WatchTvFragment's onPlay listener switches
        // both to landscape once playback starts.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(MainColorUtils.getMainColor(this));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                WatchTvActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        TextView textView = findViewById(R.id.title);
        // This reads the same extra with the same 0 fallback as onCreate, so the title always
        // matches the type given to the fragment.
        int type = getIntent() != null ? getIntent().getIntExtra("type", 0) : 0;
        if (type == 0) {
            textView.setText("看电视");
        } else {
            textView.setText("听广播");
        }
    }
}
