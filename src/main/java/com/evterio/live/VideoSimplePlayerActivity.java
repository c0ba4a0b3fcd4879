/*
 * Plays a single video from the "videourl" extra full screen, with a center-cropped thumbnail,
 * visible title and back button and touch controls. Player pause and resume follow the activity's
 * own lifecycle, and every player is released on destroy.
 */
package com.evterio.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.mediaplayer.VideoSimplePlayer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class VideoSimplePlayerActivity extends AppCompatActivity {

    private VideoSimplePlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_simple_player);
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player follows the activity's visibility: paused here, resumed in onResume.
        player.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onVideoResume();
    }

    @Override
    public void onBackPressed() {
        // Callbacks are cleared first so the player's events no longer arrive once the activity
        // starts leaving.
        player.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    private void initPlayer() {
        String url = getIntent().getStringExtra("videourl");
        player = findViewById(R.id.video_player);
        // Player skin follows the app's night-mode setting.
        player.setSkinType(TextColorUtils.isNightMode());
        ImageView thumImageView = new ImageView(this);
        thumImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail is a plain ImageView created in code and handed to the player.
        player.setThumbImageView(thumImageView);
        player.setUp(url, true, "");
        player.getTitleTextView().setVisibility(View.VISIBLE);
        player.getBackButton().setVisibility(View.VISIBLE);
        player.setIsTouchWiget(true);
        ActivityHelper.fitStatusBar(this, player.getTopContainer());
        // The player's own back button finishes directly and is then reported to the analytics
        // tracker.
        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Playback starts as soon as the player is configured.
        player.startPlayLogic();
    }

    /**
     * The key must match the one initPlayer reads.
     */
    public static void start(Context context, String videourl) {
        Intent intent = new Intent(context, VideoSimplePlayerActivity.class);
        intent.putExtra("videourl",videourl);
        context.startActivity(intent);
    }

}
