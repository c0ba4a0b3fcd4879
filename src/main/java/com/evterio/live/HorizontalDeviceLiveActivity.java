/*
 * Plays a device's live stream in landscape. getLayoutId reads roomId, roomName and streamUrl from
 * the Intent, with fallbacks when there is no Intent, and initData then starts an
 * EmptyControlVideoPlayer on that URL and attaches HorizontalAnchorAllFunsFragment. Back only
 * requests room statistics; the fragment's back listener finishes the activity.
 */
package com.evterio.live;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.live.fragments.HorizontalAnchorAllFunsFragment;
import com.evterio.mediaplayer.EmptyControlVideoPlayer;

/**
 * 横屏设备直播
 */
public class HorizontalDeviceLiveActivity extends FullScreenBaseActivity{

    private String streamUrl;
    private String roomId;
    private String roomName;

    private EmptyControlVideoPlayer videoPlayer;
    private HorizontalAnchorAllFunsFragment funsFragment;

    @Override
    protected BasePresenter createPresenter(){
        return null;
    }

    @Override
    protected void initViews(){

    }

    public static void start(Context context, String roomId, String roomName, String streamUrl) {
        Intent intent = new Intent(context, HorizontalDeviceLiveActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("streamUrl", streamUrl);

        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        funsFragment.requestRoomStatistics();
    }

    @Override
    protected int getLayoutId(){
        // The fallbacks apply only when the Intent itself is null. A missing extra still yields
        // null.
        roomId = getIntent() == null ? "" : getIntent().getStringExtra("roomId");
        roomName = getIntent() == null ? "直播间" : getIntent().getStringExtra("roomName");
        streamUrl = getIntent() == null ? "" : getIntent().getStringExtra("streamUrl");

        return R.layout.live_activity_device_live_layout;
    }

    @Override
    protected void initData(){
        videoPlayer = (EmptyControlVideoPlayer)findViewById(R.id.mVideoPlayer);
        // The stream is set up and playback starts as soon as the view is found.
        videoPlayer.setUp(streamUrl, false, "");
        videoPlayer.startPlayLogic();

        // The fragment is reused after a recreation and only added when none is found. The back
        // listener is set on it in either case.
        funsFragment = (HorizontalAnchorAllFunsFragment) getSupportFragmentManager().findFragmentById(R.id.mAnchorAllFuns);
        if (funsFragment == null) {
            funsFragment = HorizontalAnchorAllFunsFragment.newInstance(roomId, roomName, true);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mAnchorAllFuns, funsFragment)
                    .commitAllowingStateLoss();
        }
        funsFragment.setBackOnclickListener(() -> finish());
    }
}
