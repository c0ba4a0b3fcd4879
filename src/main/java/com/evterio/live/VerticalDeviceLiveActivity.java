/*
 * Plays a stream full screen with an anchor functions fragment on top. initData sets up and starts
 * the player with the streamUrl extra, then reuses the fragment already in the container or adds a
 * new one, and registers a header listener whose onClose finishes the activity. Back presses do
 * not close the screen; they only ask the fragment to request room statistics.
 */
package com.evterio.live;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.live.fragments.VerticalAnchorAllFunsFragment;
import com.evterio.live.widget.VerticalLiveRoomHeaderLayout;
import com.evterio.mediaplayer.EmptyControlVideoPlayer;

public class VerticalDeviceLiveActivity extends FullScreenBaseActivity {
    private EmptyControlVideoPlayer videoPlayer;
    private VerticalAnchorAllFunsFragment anchorFragment;

    private String roomId;
    private String roomName;
    private String streamUrl;

    public static void start(Context context, String roomId, String roomName, String streamUrl) {
        Intent intent = new Intent(context, VerticalDeviceLiveActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("roomName", roomName);
        intent.putExtra("streamUrl", streamUrl);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        anchorFragment.requestRoomStatistics();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        // Fallbacks apply only when getIntent() is null; a missing extra still gives null.
        roomId = getIntent() != null ? getIntent().getStringExtra("roomId") : "";
        roomName = getIntent() != null ? getIntent().getStringExtra("roomName") : "直播间";
        streamUrl = getIntent() != null ? getIntent().getStringExtra("streamUrl") : "";
        return R.layout.live_activity_device_live_layout;
    }

    @Override
    protected void initData() {
        videoPlayer = findViewById(R.id.mVideoPlayer);
        videoPlayer.setUp(streamUrl,false,"");
        videoPlayer.startPlayLogic();

        // A fragment the FragmentManager restored into the container is reused, so only one is
        // added; commitAllowingStateLoss lets the commit go ahead even after state was saved.
        anchorFragment = (VerticalAnchorAllFunsFragment) getSupportFragmentManager().findFragmentById(R.id.mAnchorAllFuns);
        if (anchorFragment == null) {
            anchorFragment = VerticalAnchorAllFunsFragment.newInstance(roomId, roomName, true);
            getSupportFragmentManager().beginTransaction().add(R.id.mAnchorAllFuns, anchorFragment).commitAllowingStateLoss();
        }
        // Registered on both paths, so a reused fragment gets the listener as well as a new one.
        anchorFragment.setElementOnclickListener(new VerticalLiveRoomHeaderLayout.OnElementClickListener() {
            @Override
            public void onFocusClick() {

            }

            @Override
            public void onClose() {
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
