/*
 * Shows a media account detail screen that can be opened through its router path or through
 * start(), which stores the two IDs as Intent extras. onCreate reads the IDs back, registers with
 * the default EventBus and, on first creation only, adds a UserMediaNumberDetailFragment to
 * R.id.container. onDestroy unregisters from the bus. A posted CloseEvent takes the same back path
 * as the back key, so the video player can consume it first, and all videos are released when the
 * screen pauses.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.business.event.CloseEvent;
import com.evterio.base.ui.BaseAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/medianumber/UserMediaNumberDetailActivity")
public class UserMediaNumberDetailActivity extends BaseAppCompatActivity {
    /**
     * 媒体号ID
     */
    private static final String MEDIA_NUM_ID_KEY = "MEDIA_NUM_ID";
    /**
     * Key for the second ID, which start() fills from its fromViewId parameter.
     */
    private static final String FANS_ID_KEY = "FANS_ID";

    public static void start(Context context, String mediaNumberId, String fromViewId) {
        Intent intent = new Intent(context, UserMediaNumberDetailActivity.class);
        intent.putExtra(MEDIA_NUM_ID_KEY, mediaNumberId);
        intent.putExtra(FANS_ID_KEY, fromViewId);
        context.startActivity(intent);
    }

    /**
     * Only delivered while the activity is registered, between onCreate and onDestroy. A
     * CloseEvent either exits the player's own state or runs normal back handling.
     */
    @Subscribe
    public void onBackClick(CloseEvent closeEvent) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 视频播放器先处理返回键（如退出全屏）
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mn_activity_topic_detail_layout);
        String mediaNumberId = getIntent().getStringExtra(MEDIA_NUM_ID_KEY);
        String fromViewId = getIntent().getStringExtra(FANS_ID_KEY);
        // Registering here, before any event arrives, lets onBackClick receive CloseEvent.
        // Unregistering in onDestroy keeps the bus from holding a destroyed activity.
        EventBus.getDefault().register(this);
        // The fragment is added only on first creation, because a recreated activity gets its
        // fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, UserMediaNumberDetailFragment.newInstance(mediaNumberId, fromViewId))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }
}
