/*
 * Hosts a LiveImageDetailFragment for one live id passed through start(), and adjusts the shared
 * JZVideoPlayer state around the activity's lifecycle. onCreate adds the fragment only on first
 * creation and otherwise reuses the one the FragmentManager restored. onPause stops all videos and
 * onResume restores the player's orientation settings.
 */
package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.ui.BaseAppCompatActivity;
import com.evterio.news.R;

public class LiveImageDetailActivity extends BaseAppCompatActivity {
    private static final String EXTRA_LIVE_ID = "LIVE_ID";

    /**
     * onCreate reads the id back through getExtras(), so the launching intent must carry this
     * extras bundle.
     */
    public static void start(Context context, String liveId) {
        Intent starter = new Intent(context, LiveImageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_LIVE_ID, liveId);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    private LiveImageDetailFragment fragment;

    private void setLightStatusBar() {
        // The light status bar flag exists only from API 23; older devices keep default icons. The
        // call replaces every other visibility flag with this one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏使用深色图标
        setLightStatusBar();
        setContentView(R.layout.fehome_activity_live_detail_layout);
        // A recreated activity already has its fragment restored in rootView, so it is looked up
        // rather than added a second time.
        if (savedInstanceState == null) {
            fragment = LiveImageDetailFragment.newInstance(getIntent().getExtras().getString(EXTRA_LIVE_ID));
            getSupportFragmentManager().beginTransaction().add(R.id.rootView, fragment).commitAllowingStateLoss();
        } else {
            fragment = (LiveImageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.rootView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops any playback once the screen is left.
        JZVideoPlayer.releaseAllVideos();
        // FULLSCREEN_ORIENTATION is sensor landscape while paused and is reset to landscape in
        // onResume; NORMAL_ORIENTATION is portrait in both.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These are static fields, so the values apply to every JZVideoPlayer in the app until
        // changed again.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
