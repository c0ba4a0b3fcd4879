/*
 * Shows a live room to a viewer: a video player sits behind a two-page ViewPager, and the second
 * page's fragment drives the player and the overlay views through a listener. Room fields are read
 * from the Intent in getLayoutId and handed to that fragment, which reports back the stream URL,
 * cover, countdown, pause, offline and end-of-live states; the activity turns these into player
 * calls and view visibility. liveStatus is shared between those callbacks and the lifecycle
 * methods, which pause or resume playback only while it is "back" or "live". The static start
 * method builds the Intent with the keys read here.
 */
package com.evterio.live;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.evterio.base.ui.helper.ActivityHelper;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.adapter.AudientRoomPagerAdapter;
import com.evterio.live.fragments.VerticalAudienceAllFunsFragment;
import com.evterio.live.fragments.VerticalEmptyFragment;
import com.evterio.live.model.LiveRoomInfo;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.mediaplayer.EmptyControlVideoPlayer;
import com.evterio.mediaplayer.PlayerManager;
import com.evterio.ui.countdown.CountDownView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/component_live/VerticalAudientRoomActivity")
public class VerticalAudientRoomActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public static final String TAG = "BaseCameraActivity";

    private AudientRoomPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    protected EmptyControlVideoPlayer videoPlayer;
    private FrameLayout countdownLayout;
    private ImageView videoThumb;

    private ImageView closeButton;
    private CountDownView countDownView;
    private ImageView offlineView;
    private ImageView anchorPausedView;
    private LinearLayout topLayout;
    private FrameLayout offlineLayout;
    /**
     * Last value passed to startCountDown, forwarded unchanged to CountDownView.setTime.
     */
    private long countdownTime;

    //直播间
    private String roomName;
    private String roomId;
    /**
     * Starts from the LIVE_STATUS extra and is overwritten by onLiveStatusChanged; onPause and
     * onResume touch the player only when it equals "back" or "live".
     */
    private String liveStatus;
    private String isOpen;
    private String startTime;

    private FrameLayout endLiveLayout;
    private TextView endLiveAnchorName;//主播名称
    private TextView endLiveDuration;//直播时长
    private TextView endLiveVisitCount;//访问量
    private TextView endLiveReward;//收益
    /**
     * True from onPause until the next onResume, which then restarts the stream with
     * startPlayLogic rather than only resuming it.
     */
    private boolean paused;

    /**
     * Uses the full-window player when one exists, otherwise the inline one, so pause and resume
     * reach whichever player is showing.
     */
    private EmptyControlVideoPlayer getCurrentPlayer() {
        return videoPlayer.getFullWindowPlayer() != null ? (EmptyControlVideoPlayer) videoPlayer.getFullWindowPlayer() : videoPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlayerManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        // Set even when liveStatus skips the player block below, so onResume always knows a pause
        // happened.
        paused = true;
        super.onPause();
        if ("back".equals(liveStatus) || "live".equals(liveStatus)) {
            getCurrentPlayer().applyPauseCover();
            getCurrentPlayer().onVideoPause();
            PlayerManager.onPause();
        }
    }

    @Override
    protected void onResume() {
        if ("back".equals(liveStatus) || "live".equals(liveStatus)) {
            // After a real pause the stream is started again from scratch; on the first resume
            // after creation paused is still false, so only onVideoResume runs.
            if (paused) {
                getCurrentPlayer().startPlayLogic();
            } else {
                getCurrentPlayer().onVideoResume();
            }
        }
        paused = false;
        super.onResume();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        // These fields must be filled before initData passes them to the fragment. The fallbacks
        // apply only when getIntent() is null; a missing extra still yields null from
        // getStringExtra.
        roomId = getIntent() != null ? getIntent().getStringExtra("roomId") : "";
        roomName = getIntent() != null ? getIntent().getStringExtra("roomName") : "直播间";
        liveStatus = getIntent() != null ? getIntent().getStringExtra("LIVE_STATUS") : "";
        isOpen = getIntent() != null ? getIntent().getStringExtra("IS_OPEN") : "";
        startTime = getIntent() != null ? getIntent().getStringExtra("START_TIME") : "";
        return R.layout.live_activity_vertical_audient_room_layout;
    }

    @Override
    protected void initData() {
        TextColorUtils.setColorTheme("black");

        endLiveLayout = findViewById(R.id.endLiveLayout);
        endLiveAnchorName = findViewById(R.id.endLiveAnchorName);
        endLiveDuration = findViewById(R.id.endLiveDuration);
        endLiveVisitCount = findViewById(R.id.endLiveVisitCount);
        endLiveReward = findViewById(R.id.endLiveRewoard);
        topLayout = findViewById(R.id.topLayout);
        ActivityHelper.fitStatusBar(this, topLayout);
        videoThumb = findViewById(R.id.videoThumb);
        countdownLayout = findViewById(R.id.countdownLayout);
        countDownView = findViewById(R.id.countDownView);
        countDownView.setFinishListener(new CountDownView.OnFinishListener() {
            @Override
            public void onFinish() {

            }
        });
        anchorPausedView = findViewById(R.id.anchorPaused);
        offlineLayout = findViewById(R.id.flOffline);
        offlineView = findViewById(R.id.offline);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewPager = findViewById(R.id.mViewPager);
        videoPlayer = findViewById(R.id.mVideoPlayer);
        GSYVideoType.setShowType(0);

        List<Fragment> fragments = new ArrayList<>();

        // The fragment receives the room fields read in getLayoutId and reports back through the
        // listener below.
        VerticalAudienceAllFunsFragment fragment = VerticalAudienceAllFunsFragment.newInstance(roomId, roomName, liveStatus, isOpen, startTime);
        fragment.setOnQueryDetailListener(new VerticalAudienceAllFunsFragment.QueryDetailListener() {
            @Override
            public void setPlayInfo(String playUrl, String splitCover, String streamStatus, int ratio) {
                // Streams in "pause", "end" or "wait" load the cover with true, all other statuses
                // with false. setUp only prepares the URL; playback begins at a later
                // startPlayLogic call from startPlay, onRefresh, setPauseViewVisible(false) or
                // onResume.
                if ("pause".equals(streamStatus) || "end".equals(streamStatus) || "wait".equals(streamStatus)) {
                    videoPlayer.loadCover(splitCover, R.drawable.base_player_default_img, true);
                } else {
                    videoPlayer.loadCover(splitCover, R.drawable.base_player_default_img, false);
                }
                videoPlayer.setUp(playUrl, false, "");
            }

            @Override
            public void setPauseViewVisible(boolean b) {
                // true pauses the current player under its pause cover and shows the anchor-paused
                // view; false restarts playback and hides that view.
                if (b) {
                    getCurrentPlayer().applyPauseCover();
                    getCurrentPlayer().onVideoPause();
                } else {
                    getCurrentPlayer().startPlayLogic();
                }
                anchorPausedView.setVisibility(b ? View.VISIBLE : View.GONE);
            }

            @Override
            public void setCountDownVisible(boolean b) {
                countdownLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            }

            @Override
            public void setVideoHidden(boolean b) {
                // Hiding the thumbnail uses INVISIBLE, not GONE, so it keeps its place in the
                // layout.
                videoThumb.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void setTitleVisible(boolean b) {
                closeButton.setVisibility(b ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRefresh() {
                videoPlayer.startPlayLogic();
            }

            @Override
            public void startPlay() {
                videoPlayer.startPlayLogic();
            }

            @Override
            public void onLiveStatusChanged(String status) {
                // Updating the shared field changes how later onPause and onResume calls act; for
                // example "end" shows the thumbnail and also stops those lifecycle methods from
                // touching the player.
                liveStatus = status;
                if ("pause".equals(liveStatus) || "end".equals(liveStatus) || "wait".equals(status)) {
                    videoThumb.setVisibility(View.VISIBLE);
                } else {
                    videoThumb.setVisibility(View.GONE);
                }
            }

            @Override
            public void setCoverUrl(String url) {
                ImageLoader.loadImage(videoThumb, url, R.drawable.base_player_default_img);
            }

            @Override
            public void setClosedViewVisible(boolean b) {
                offlineLayout.setVisibility(b ? View.VISIBLE : View.GONE);
                GSYVideoView gsyPlayer = videoPlayer;
                // Only showing the offline layout pauses the player; hiding it does not resume
                // playback.
                if (gsyPlayer != null && b) {
                    gsyPlayer.onVideoPause();
                }
            }

            @Override
            public void startCountDown(long millsFuture) {
                countdownTime = millsFuture;
                countDownView.setTime(countdownTime);
            }

            @Override
            public void setLiveFinished(boolean b,LiveRoomInfo liveRoomInfo) {
                if(b){
                    // liveRoomInfo is read only when b is true, so hiding the end layout never
                    // dereferences it. The shared player manager is stopped before the summary is
                    // filled in.
                    GSYVideoManager.instance().stop();
                    endLiveAnchorName.setText(liveRoomInfo.getCuserName());
                    endLiveVisitCount.setText(NumberFormatUtils.format(liveRoomInfo.getTotalVisits()));
                    endLiveDuration.setText(NumberFormatUtils.formatDuration(liveRoomInfo.getLiveDuration()));
                }
                endLiveLayout.setVisibility(b?View.VISIBLE:View.GONE);
            }

            @Override
            public void bindBackPlayViews(TextView positionView, SeekBar progressBar, TextView durationView) {
                // Lets the player drive the fragment's position, seek bar and duration views
                // during playback.
                videoPlayer.setProgressViews(positionView, progressBar, durationView);
            }
        });

        // Control events from the player are forwarded to the fragment's showVideoStart.
        videoPlayer.setControlListener(() -> fragment.showVideoStart());

        // Page 0 holds VerticalEmptyFragment and page 1 the room fragment; setCurrentItem(1) opens
        // on the room fragment, with page 0 reachable by swiping.
        fragments.add(new VerticalEmptyFragment());
        fragments.add(fragment);
        pagerAdapter = new AudientRoomPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(1);
    }

    /**
     * The extra keys here must match those read in getLayoutId.
     */
    public static void start(Context context, String id, String name, String status, String isOpen, String startTime) {
        Intent intent = new Intent(context, VerticalAudientRoomActivity.class);
        intent.putExtra("roomId", id);
        intent.putExtra("roomName", name);
        intent.putExtra("LIVE_STATUS", status);
        intent.putExtra("IS_OPEN", isOpen);
        intent.putExtra("START_TIME", startTime);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
