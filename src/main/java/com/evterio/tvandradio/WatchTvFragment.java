/*
 * Plays a TV or radio item's live stream, or a replay of one programme, and hosts TvTabFragment
 * under the player. initView sizes the player to 16:9 and reads the item, type and tab id. It
 * chooses the URL and texts by type, builds the player in initPlayer and adds the tabs. Every
 * switch goes through playStream or playWithSnapshot, which release the current player before
 * loading a new URL. PlayBackEvent chooses between live and replay from the offset in RippleApi,
 * and a posted TvItemModel switches channel. useMainUrl decides which URL pause, resume and
 * network confirmation act on.
 */
package com.evterio.tvandradio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evterio.base.RippleApi;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.player.TvVideoView;
import com.evterio.tvandradio.model.TvItemModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 电视/广播
 *
 * 直播视频 视频大小比例
 */
public class WatchTvFragment extends BasePageFragment {

    private TvVideoView videoView;
    private ImageView thumbView;
    private GSYVideoOptionBuilder optionBuilder;
    private TvItemModel item;
    private String tabId;
    /**
     * Type 0 reads the item's video URL and introduction; any other type reads the radio URL and
     * uses the name as introduction.
     */
    private int type;
    private String thumbUrl;
    private String playUrl;
    private String introduce;
    private String title;
    /**
     * Id of the item now playing; updatePlaySource ignores an item with the same id.
     */
    private String currentId = "";
    /**
     * Starts true so a stream prepared before onResume is paused at once; onResume clears it.
     */
    private boolean paused = true;
    /**
     * Becomes true after the first onPrepared; onDestroy releases the player only then.
     */
    private boolean completed;
    /**
     * Set by the fullscreen button and cleared when fullscreen is left, so exitPlayer knows
     * whether to leave fullscreen or close.
     */
    private boolean fullscreen = false;
    /**
     * Last handled PlayBackEvent programmeId, so a repeated event is ignored.
     */
    private String lastEventId = "";
    /**
     * Play time from the last PlayBackEvent, sent back in PlayItemEvent after a seek.
     */
    private String playTime = "";
    /**
     * Replay URL from the last PlayBackEvent that carried a non-zero offset.
     */
    private String secondaryUrl = "";
    /**
     * True while the live playUrl is in use, false while a replay URL is.
     */
    private boolean useMainUrl = true;

    public static WatchTvFragment newInstance(TvItemModel item, int type, String tabId) {
        WatchTvFragment fragment = new WatchTvFragment();
        Bundle args = new Bundle();
        args.putParcelable("itemModel", item);
        args.putInt("type", type);
        args.putString("tabId", tabId);
        fragment.setArguments(args);
        return fragment;
    }

    protected void initView(View rootView) {
        videoView = (TvVideoView) rootView.findViewById(R.id.jz_video);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(getActivity());
        // Width times 9 over 16 in integer math, e.g. a 1080 px screen gives 607 px.
        layoutParams.height = layoutParams.width * 9 / 16;
        videoView.setLayoutParams(layoutParams);
        // Read before the null check on the arguments, so the fragment must come from newInstance.
        item = getArguments().getParcelable("itemModel");
        type = 0;
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        tabId = "";
        if (getArguments() != null) {
            tabId = getArguments().getString("tabId");
        }
        // Without an item no player is built and no tabs are added.
        if (item == null) {
            return;
        }
        currentId = item.get_id();
        if (type == 0) {
            playUrl = item.getVideoUrl();
            introduce = item.getIntroduce();
            title = item.getName();
            thumbUrl = item.getThumbUrl();
        } else {
            thumbUrl = item.getThumbUrl();
            playUrl = item.getRadioUrl();
            introduce = item.getName();
        }
        initPlayer();
        // Skips adding when a restored child fragment already fills the container.
        if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.container, TvTabFragment.newInstance(tabId, item.get_id(), type))
                    .commitAllowingStateLoss();
        }
    }

    private void initPlayer() {
        thumbView = new ImageView(getActivity());
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The builder is kept so playStream can change only the URL and title and rebuild.
        optionBuilder = new GSYVideoOptionBuilder()
                .setThumbImageView(thumbView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setUrl("123")
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {

                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        fullscreen = false;
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        // A stream that becomes ready while the fragment is paused is paused
                        // straight away.
                        if (paused) {
                            videoView.getCurrentPlayer().onVideoPause();
                        } else {
                            videoView.resumePlayback();
                        }
                        completed = true;
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);
                    }
                });
        optionBuilder.build(videoView);
        videoView.getCurrentPlayer().getTitleTextView().setVisibility(View.VISIBLE);
        videoView.getCurrentPlayer().getBackButton().setVisibility(View.VISIBLE);
        videoView.getCurrentPlayer().setIsTouchWiget(false);
        videoView.getCurrentPlayer().getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The player's back button leaves fullscreen or closes the screen, as exitPlayer
                // decides.
                exitPlayer();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoView.getCurrentPlayer().setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {

            }
        });
        videoView.getCurrentPlayer().getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                fullscreen = true;
                videoView.startWindowFullscreen(getActivity(), true, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        videoView.setChangeListener(new TvVideoView.ProgressChangeListener() {
            @Override
            public void onSeekToEnd(int progress) {
                LogUtils.d("==scrollTime", playTime);
                videoView.stopProgressUpdate();
                // The shared offset drops by the seek amount, e.g. 300 minus 120 leaves 180,
                // before the seek is posted as a PlayItemEvent.
                RippleApi.getInstance().setPlaybackOffset(RippleApi.getInstance().getPlaybackOffset() - progress);
                PlayItemEvent event = new PlayItemEvent();
                event.isSeek = true;
                event.playTime = playTime;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onSeek(int progress) {

            }
        });
        videoView.setPlayPauseListener(new TvVideoView.PlayPauseListener() {
            @Override
            public void onPlayStateChanged(boolean pause) {
                if (pause) {
                    videoView.getCurrentPlayer().onVideoPause();
                } else {
                    // Resuming restarts the stream that matches useMainUrl.
                    playStream(useMainUrl ? playUrl : secondaryUrl);
                }
            }

            @Override
            public void onWifiConfirmed() {
                // Stored in RippleApi so later playStream calls are allowed to play on mobile data
                // too.
                RippleApi.getInstance().setMobilePlayAllowed(true);
                if (useMainUrl) {
                    playStream(playUrl);
                } else {
                    playStream(secondaryUrl);
                }
            }
        });
        refreshPlayer();
    }

    private void refreshPlayer() {
        videoView.setLiveState(true, type);
        // The thumbnail goes both to the view's own thumb and to the thumb view given to the
        // builder.
        ImageLoader.load(videoView.getIvThumb(), thumbUrl, R.drawable.default_img);
        ImageLoader.load(thumbView, thumbUrl, R.drawable.default_img);
        playStream(playUrl);
    }

    /**
     * A snapshot of the current frame is requested as the thumbnail, the player is released and
     * set to the new URL, and playback starts 500 ms later.
     */
    private void playWithSnapshot(String url) {
        videoView.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                ((ImageView) videoView.getCurrentPlayer().getThumbImageView()).setImageBitmap(bitmap);
            }
        });
        videoView.getCurrentPlayer().release();
        // The introduction is the title when present; otherwise the name is used.
        videoView.getCurrentPlayer().setUp(url, false, TextUtils.isEmpty(introduce) ? title : introduce);
        videoView.getCurrentPlayer().postDelayed(new Runnable() {
            @Override
            public void run() {
                videoView.getCurrentPlayer().startPlayLogic();
            }
        }, 500);
    }

    private void playStream(String url) {
        videoView.stopProgressUpdate();
        // The old stream is released before the builder rebuilds the player for the new URL.
        videoView.getCurrentPlayer().release();
        optionBuilder.setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(TextUtils.isEmpty(introduce) ? title : introduce)
                .build(videoView);
        videoView.getCurrentPlayer().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the rebuild: plays on Wi-Fi, or on mobile data once allowed.
                videoView.applyNetworkState(RippleApi.getInstance().isMobilePlayAllowed());
            }
        }, 500);
    }

    public void exitPlayer() {
        // In fullscreen this only leaves fullscreen; otherwise the shared playback state is reset
        // to live and the activity finishes.
        if (fullscreen) {
            videoView.onBackFullscreen();
        } else {
            videoView.stopProgressUpdate();
            RippleApi.getInstance().setPlaybackOffset(0L);
            RippleApi.getInstance().setPlaybackDate("dataProgramme");
            RippleApi.getInstance().setPlaybackProgramId("");
            getActivity().finish();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tv_fragment_watchtv_layout, container, false);
        initView(rootView);
        // Registered after initView so event handlers find the player and fields ready.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (completed) {
            videoView.getCurrentPlayer().release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // The live stream pauses the player, while a replay toggles playback.
        if (useMainUrl) {
            videoView.getCurrentPlayer().onVideoPause();
        } else {
            videoView.togglePlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when no URL was set; live playback rebuilds the stream, while a replay toggles
        // back. paused is cleared first so onPrepared resumes.
        if (!TextUtils.isEmpty(playUrl)) {
            paused = false;
            if (useMainUrl) {
                playStream(playUrl);
            } else {
                videoView.togglePlayback();
            }
        }
    }

    @Subscribe
    public void updatePlayBack(PlayBackEvent event) {
        LogUtils.d("========evenbus", lastEventId  + "------" + event.programmeId);
        // The same programmeId twice in a row is ignored.
        if(lastEventId.equals(event.programmeId)){
            return;
        }
        lastEventId = event.programmeId;
        playTime = event.playTime;
        ImageLoader.load(videoView.getIvThumb(), thumbUrl, R.drawable.default_img);
        videoView.stopProgressUpdate();
        videoView.setTotalTime(event.duration);
        // An offset of 0 returns to the live URL; any other offset plays the event's replay URL
        // and stores its programme id in RippleApi.
        if(RippleApi.getInstance().getPlaybackOffset()==0){
            RippleApi.getInstance().setPlaybackProgramId("");
            useMainUrl = true;
            videoView.setLiveState(true, type);
            playWithSnapshot(playUrl);
        } else {
            RippleApi.getInstance().setPlaybackProgramId(lastEventId);
            secondaryUrl = event.playbackUrl;
            useMainUrl = false;
            videoView.setLiveState(false, type);
            playWithSnapshot(secondaryUrl);
        }
    }

    @Subscribe
    public void updatePlaySource(TvItemModel newItem) {
        // A new channel resets the shared offset to 0, takes its URLs and texts by type and
        // restarts live playback.
        if (currentId.equals(newItem.get_id())) {
            return;
        }
        currentId = newItem.get_id();
        RippleApi.getInstance().setPlaybackOffset(0L);
        RippleApi.getInstance().setPlaybackDate("programDate");
        if (type == 0) {
            thumbUrl = newItem.getThumbUrl();
            playUrl = newItem.getVideoUrl();
            introduce = newItem.getIntroduce();
            title = newItem.getName();
        } else {
            thumbUrl = newItem.getThumbUrl();
            playUrl = newItem.getRadioUrl();
            introduce = newItem.getName();
        }
        refreshPlayer();
    }
}
