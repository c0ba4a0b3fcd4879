/*
 * Hosts a media account detail screen. start() packs the media number ID and a second ID into the
 * launching Intent, and onCreate reads both back and adds a MediaNumberDetailFragment built from
 * them into R.id.container. The video player gets first claim on the back key, and all videos are
 * released whenever the screen pauses.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.ui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;

/**
 * 媒体号详情页
 */

public class MediaNumberDetailActivity extends BaseActivity {

    /**
     * 媒体号ID
     */
    private static final String MEDIA_NUM_ID_KEY = "MEDIA_NUM_ID";
    /**
     * Extra key for the second ID, which start() fills from its fromViewId parameter, so the key
     * name and the parameter name differ for the same value.
     */
    private static final String FANS_ID_KEY = "FANS_ID";

    public static void start(Context context, String mediaNumberId, String fromViewId) {
        Intent intent = new Intent(context, MediaNumberDetailActivity.class);
        intent.putExtra(MEDIA_NUM_ID_KEY, mediaNumberId);
        intent.putExtra(FANS_ID_KEY, fromViewId);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // 视频播放器先处理返回键（如退出全屏）
        if (JZVideoPlayer.backPress()) {
            // Returning without super consumes the press, so the activity stays open while the
            // player handles it.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mn_activity_topic_detail_layout);
        initStatusBar(false, getColor(R.color.white));

        ActivityHelper.init(this);

        String mediaNumberId = getIntent().getStringExtra(MEDIA_NUM_ID_KEY);
        String fromViewId = getIntent().getStringExtra(FANS_ID_KEY);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the one added before. Adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, MediaNumberDetailFragment.newInstance(mediaNumberId, fromViewId))
                    .commitAllowingStateLoss();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
