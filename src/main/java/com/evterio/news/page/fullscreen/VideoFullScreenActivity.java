package com.evterio.news.page.fullscreen;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.evterio.base.utils.LogUtils;
import com.evterio.news.R;

public class VideoFullScreenActivity extends Activity {

    JZVideoPlayerStandard videoPlayer;
    String videoUrl;
    String title;

    private static String logTag = "VideoFullScreenActivity";

    /**
     * When JZVideoPlayer.backPress() returns true, the back press is consumed here and the activity stays
     * open. Only otherwise does the default back handling run.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_video_fullscreen_layout);
        LogUtils.log(logTag, "VideoFullScreenActivity onCreate()");
        videoPlayer = findViewById(R.id.jz_video);
        // Either extra may be absent. In that case the field stays null and is passed to the
        // player as is in onResume.
        title = getIntent().getStringExtra("title");
        videoUrl = getIntent().getStringExtra("url");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // releaseAllVideos() is called on every pause, after super.onPause().
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Setup happens in onResume rather than onCreate, so the player is given the same url and
     * title again each time the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.setUp(videoUrl, 0, title);
        videoPlayer.startButton.performClick();
    }

}
