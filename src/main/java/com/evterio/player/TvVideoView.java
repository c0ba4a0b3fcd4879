/*
 * Extends the GSY standard player with two modes chosen by setIsLiving. In live mode it leaves
 * progress, buffering and seeking to the base class, and it reports play and pause to a
 * PlayPauseListener instead of driving the player itself. In the other mode it keeps its own
 * seconds counter, progress. A Handler task advances that counter once a second against a bar
 * whose maximum is totalTime, and swipes and seek-bar drags become ProgressChangeListener calls.
 * State is copied between the inline and fullscreen instances when switching, and videoType
 * decides which buttons and cover image each UI state shows.
 */
package com.evterio.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import moe.codeest.enviews.ENDownloadView;

public class TvVideoView extends StandardGSYVideoPlayer {
    /**
     * 视频是否在直播
     */
    protected boolean isLiving = false;

    /**
     * 视频结束时间
     */
    protected long totalTime = 0;

    /**
     * 视频进度更新，计时器
     */
    private Handler mHandler = new Handler();
    /**
     * Each run redraws both time labels and the bar maximum from totalTime, advances progress by
     * one unless paused, and reposts itself one second later. It stops reposting, and reports
     * onSeekToEnd with the maximum, once progress equals the maximum. For example, with totalTime
     * 3 and progress 2, the next unpaused run sets 3 and stops. While paused it keeps reposting
     * without advancing.
     */
    private Runnable progressUpdateTask = new Runnable() {

        @Override
        public void run() {
            // 进度时间
            mCurrentTimeTextView.setText(formatTime(progress));

            // 总时间
            mTotalTimeTextView.setText(formatTime(totalTime));
            mProgressBar.setMax((int) totalTime);
            mProgressBar.setSecondaryProgress((int) totalTime);

            // 计时器更新进度条
            if (!progressPaused) {
                progress++;
                mProgressBar.setProgress(progress);
                mProgressBar.setSecondaryProgress(mProgressBar.getMax());
            }

            if (progress == mProgressBar.getMax()) {
                if(null != changeListener ) {
                    changeListener.onSeekToEnd(mProgressBar.getMax());
                }
            } else {
                mHandler.postDelayed(progressUpdateTask, 1 * 1000);
            }
        };
    };

    /**
     * 当前直播进度
     */
    protected int progress = 0;
    /**
     * 暂停进度更新
     */
    protected boolean progressPaused = true;
    /**
     * 拖拽进度
     */
    private float seekDelta = 0.00f;

    // 播放按钮
    protected ImageView startView;
    // 播放暂停图标
    protected ImageView playIconView;

    // 重试
    protected TextView replayTextView;

    // 封面图
    protected ImageView thumbPageView;

    protected String logTag = "TimeShiftingVideoView";

    // 全屏按钮
    protected ImageView fullscreenView;

    // 回看时间
    protected TextView backTimeTextView;

    /**
     * Seek results are in seconds, but callers pass different quantities: dismissProgressDialog
     * passes the seconds left to the end, onStopTrackingTouch passes the signed change, and the
     * end callback gets either the maximum or that change.
     */
    public interface ProgressChangeListener {

        void onSeek(int seconds);
        void onSeekToEnd(int seconds);
    }

    /**
     * stopped is true when a live view asks for a pause, and false for play or a retry.
     * onWifiConfirmed fires from the confirm button of the mobile-data dialog.
     */
    public interface PlayPauseListener {

        void onPlayStateChanged(boolean stopped);

        void onWifiConfirmed();
    }

    private ProgressChangeListener changeListener;
    private PlayPauseListener playPauseListener;

    // 视频类型，0为默认
    protected int videoType = 0;

    public TvVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TvVideoView(Context context) {
        super(context);
    }

    public TvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置直播状态，更多状态UI请参考变量isLiving，自行添加
     * @param isLiving
     */
    public void setLiveState(boolean isLiving, int videoType) {
        // The type is stored before setIsLiving so later UI updates read it. Live mode hides both
        // time labels and the bar, and any nonzero type removes the fullscreen and start buttons
        // and shows the cover image.
        this.videoType = videoType;
        setIsLiving(isLiving);
        setViewShowState(mCurrentTimeTextView, isLiving ? View.INVISIBLE : View.VISIBLE);
        setViewShowState(mTotalTimeTextView, isLiving ? View.INVISIBLE : View.VISIBLE);
        setViewShowState(mProgressBar, isLiving ? View.INVISIBLE : View.VISIBLE);
        setViewShowState(fullscreenView, videoType == 0 ? View.VISIBLE : View.GONE);
        setViewShowState(startView, videoType == 0  ? View.VISIBLE : View.GONE);
        thumbPageView.setVisibility(videoType == 0 ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * 设置直播状态，更多状态UI请参考变量isLiving，自行添加
     * @param isLiving
     */
    public void setIsLiving(boolean isLiving) {
        Log.e(logTag, "setIsLiving：" + isLiving);
        this.isLiving = isLiving;
        // Stops the base class timer. The non-live counter runs apart from that timer, and
        // startProgressTimer keeps the timer off outside live mode.
        cancelProgressTimer();
        // 清除DNS缓存
        final List<VideoOptionModel> list = new ArrayList<>();
        final VideoOptionModel dnsCacheClearSwitch = new VideoOptionModel(1, "dns_cache_clear", 1);
        list.add(dnsCacheClearSwitch);

        // DNS缓存超时设置为-1
        final VideoOptionModel dnsCacheTimeout = new VideoOptionModel(1, "dns_cache_timeout", -1);
        list.add(dnsCacheTimeout);

        // The options go to the GSYVideoManager singleton rather than to this view.
        GSYVideoManager.instance().setOptionModelList(list);
    }
    public void setTotalTime(long seconds) {
        totalTime = seconds;
        // Restarts counting from zero and posts an immediate tick, so call this once a new
        // stream's length is known.
        progress = 0;
        // This removes any pending tick and posts a fresh one. The first run happens
        // right away, and later runs come once per second.
        mHandler.removeCallbacks(progressUpdateTask);
        mHandler.post(progressUpdateTask);

        // 总时间
        mProgressBar.setMax((int) totalTime);
        mProgressBar.setProgress(progress);
    }

    public void setChangeListener(ProgressChangeListener listener) {
        this.changeListener = listener;
    }

    public void setPlayPauseListener(PlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tv_video_land;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Copies the counter, the pause flag and the live flag so the target resumes at the same
        // second. The view fields are copied as references, so both instances then point at the
        // source's button and cover views. Listeners are not copied here; startWindowFullscreen
        // assigns them.
        TvVideoView sf = (TvVideoView) from;
        TvVideoView st = (TvVideoView) to;
        st.mListItemRect = sf.mListItemRect;
        st.mListItemSize = sf.mListItemSize;

        st.isLiving = sf.isLiving;
        st.totalTime = sf.totalTime;
        st.progress = sf.progress;
        st.backTimeTextView = sf.backTimeTextView;
        st.progressPaused = sf.progressPaused;

        st.startView =sf.startView;
        st.playIconView = sf.playIconView;
        st.thumbPageView = sf.thumbPageView;

        Log.e(logTag, "cloneParams：" + st);
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        TvVideoView tvVideoView = (TvVideoView) gsyVideoPlayer;
        // Dialogs of the instance being left are closed before the base class swaps the views
        // back.
        tvVideoView.dismissProgressDialog();
        tvVideoView.dismissVolumeDialog();
        tvVideoView.dismissBrightnessDialog();

        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);

        if (gsyVideoPlayer != null) {
            // Stops the departing instance's tick, then pulls its counter, flags and view
            // references back so this view continues from the second reached there.
            tvVideoView.mHandler.removeCallbacks(tvVideoView.progressUpdateTask);
            mListItemRect = tvVideoView.mListItemRect;
            mListItemSize = tvVideoView.mListItemSize;

            isLiving = tvVideoView.isLiving;
            totalTime = tvVideoView.totalTime;
            progress = tvVideoView.progress;
            progressPaused = tvVideoView.progressPaused;

            startView = tvVideoView.startView;
            playIconView = tvVideoView.playIconView;
            thumbPageView = tvVideoView.thumbPageView;
            backTimeTextView = tvVideoView.backTimeTextView;
        }
        Log.e(logTag, "resolveNormalVideoShow：" + totalTime);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Log.e(logTag, "startWindowFullscreen：" + isLiving + this.isIfCurrentIsFullscreen());
        // The base class returns a new TvVideoView whose own fields start at their defaults, so
        // the state is copied across here.
        TvVideoView tvPlayer = (TvVideoView) super.startWindowFullscreen(context, actionBar, statusBar);
        tvPlayer.mListItemRect = mListItemRect;
        tvPlayer.mListItemSize = mListItemSize;

        tvPlayer.isLiving = isLiving;
        tvPlayer.progress = progress;
        tvPlayer.totalTime = totalTime;
        tvPlayer.progressPaused = progressPaused;

        tvPlayer.startView = startView;
        tvPlayer.playIconView = playIconView;
        tvPlayer.thumbPageView = thumbPageView;

        // 动态设置背景图
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        tvPlayer.setThumbImageView(imageView);

        // 总时间
        tvPlayer.mProgressBar.setMax((int) tvPlayer.totalTime);
        // Outside live mode, the copy's label and bar are set at once and its tick is scheduled
        // one second out. Live mode leaves progress to the base timer.
        if (!isLiving) {
            tvPlayer.mCurrentTimeTextView.setText(formatTime(tvPlayer.progress));
            tvPlayer.mProgressBar.setProgress(tvPlayer.progress);
            tvPlayer.scheduleProgressTick();
        }
        tvPlayer.changeListener = changeListener;
        tvPlayer.playPauseListener = playPauseListener;
        return tvPlayer;
    }

    /**
     * 图标隐藏
     */
    private Runnable hideIconTask = new Runnable() {

        @Override
        public void run() {
            // Runs 2.5 s after scheduleHideIcon. The icon stays visible while the current player's
            // state is 5.
            if(getCurrentPlayer().getCurrentState() != 5) {
                setViewShowState(playIconView, View.INVISIBLE);
            }
        };
    };

    /**
     * 图标隐藏
     */
    private void scheduleHideIcon() {
        // Type 0 hides the icon and shows the start button right away. Other types show the icon
        // and drop the start button, then hide the icon after 10 * 250 = 2500 ms. Each call posts
        // another delayed task, and none are cancelled.
        setViewShowState(playIconView, videoType == 0 ? View.INVISIBLE : View.VISIBLE);
        setViewShowState(startView, videoType == 0  ? View.VISIBLE : View.GONE);
        playIconView.postDelayed(hideIconTask, 10 * 250);
    }

    /**
     * 进度条定时更新
     */
    private void scheduleProgressTick() {
        // Adds a tick without removing any queued one; setTotalTime is the method that clears the
        // queue first.
        mHandler.postDelayed(progressUpdateTask, 1 * 1000);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Applied after super so these visibilities take precedence over the base class. With the
        // loading spinner visible, the play icon is hidden outright instead of on a delay.
        setViewShowState(mThumbImageViewLayout, videoType == 0 ? View.INVISIBLE : View.VISIBLE);
        setViewShowState(mTopContainer, View.VISIBLE);
        if (this.mLoadingProgressBar.getVisibility() == View.VISIBLE) {
            setViewShowState(playIconView, View.INVISIBLE);
        }else {
            scheduleHideIcon();
        }

        Log.e(logTag, "changeUiToPreparingShow：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        // Cleared states show the cover layout whatever the videoType.
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
        scheduleHideIcon();
        Log.e(logTag, "changeUiToPrepareingClear：；" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mThumbImageViewLayout, videoType == 0 ? View.INVISIBLE : View.VISIBLE);
        scheduleHideIcon();
        Log.e(logTag, "changeUiToPlayingShow：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        // Keeps the start button visible even in the cleared playing state.
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, videoType == 0 ? View.INVISIBLE : View.VISIBLE);
        Log.e(logTag, "changeUiToPlayingClear：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mThumbImageViewLayout, videoType == 0 ? View.INVISIBLE : View.VISIBLE);
        // Pausing does not schedule hiding, so for nonzero types the icon stays up unless the
        // spinner is showing.
        if (this.mLoadingProgressBar.getVisibility() == View.VISIBLE) {
            setViewShowState(playIconView, View.INVISIBLE);
        }else {
            setViewShowState(playIconView, videoType == 0 ? View.INVISIBLE : View.VISIBLE);
        }

        Log.e(logTag, "changeUiToPauseShow：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mThumbImageViewLayout, videoType == 0 ? View.INVISIBLE : View.VISIBLE);
        scheduleHideIcon();
        Log.e(logTag, "changeUiToPlayingBufferingShow：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
        scheduleHideIcon();
        Log.e(logTag, "changeUiToPlayingBufferingClear：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        Log.e(logTag, "changeUiToCompleteShow：" + isLiving);
        // On completion the top bar stays and the bottom controls are hidden.
        setViewShowState(mTopContainer, View.VISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
        scheduleHideIcon();
        Log.e(logTag, "changeUiToClear：" + isIfCurrentIsFullscreen());
    }


    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
        scheduleHideIcon();
        Log.e(logTag, "changeUiToCompleteClear：" + isIfCurrentIsFullscreen());
    }


    @Override
    protected void changeUiToNormal() {

        // Does not call super and sets every control itself. The lock button shows only in
        // fullscreen with locking enabled, and updateStartImage picks icons from the current
        // state.
        setViewShowState(mTopContainer, View.VISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mStartButton,  videoType == 0 ? View.VISIBLE : View.INVISIBLE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, videoType == 0 ? View.INVISIBLE : View.VISIBLE);

        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ?
                View.VISIBLE : View.GONE);
        updateStartImage();

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        Log.e(logTag, "changeUiToNormal：");
    }

    @Override
    protected void resetProgressAndTime() {
        // Outside live mode the bar position is kept: progress is re-read from the bar rather than
        // cleared, so a reset leaves the counter where it was.
        if (!isLiving) {
            progress = mProgressBar.getProgress();
            mProgressBar.setProgress(progress);
            mProgressBar.setSecondaryProgress(mProgressBar.getMax());
        } else {
            super.resetProgressAndTime();
        }
        setViewShowState(mThumbImageViewLayout, videoType == 0 ? View.INVISIBLE : View.VISIBLE);
        Log.e(logTag, "resetProgressAndTime：" + isLiving + ";");
    }

    @Override
    protected void startProgressTimer() {
        Log.e(logTag, "startProgressTimer：" + isLiving);
        // Outside live mode the base timer is cancelled, so only progressUpdateTask drives the
        // bar.
        if(!isLiving) {
            cancelProgressTimer();
        }else {
            super.startProgressTimer();
        }
        setViewShowState(mThumbImageViewLayout, videoType == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if(!isLiving) {
            // A nonzero seekDelta tells dismissProgressDialog that a drag happened and must be
            // reported.
            seekDelta = deltaX;
            super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);

            Log.e(logTag, "showProgressDialog：" + seekTime + "；" + deltaX);

            changeUiToPlayingShow();
            // Pausing the counter during the drag stops ticks from moving the position under the
            // finger.
            progressPaused = true;
            mDialogSeekTime.setTextColor(Color.parseColor("#FFFFFF"));
            // 左右拖动增加减少对应秒数
            float absDeltX = Math.abs(deltaX);
            if(deltaX >= 0) {
                progress = progress + (int)(absDeltX / SEEK_STEP_DIVISOR);
            }else {
                progress = progress - (int)(absDeltX / SEEK_STEP_DIVISOR);
            }
            // Reaching the end clamps to the maximum and closes the dialog. Because seekDelta is
            // still set, dismissProgressDialog first reports onSeek(max - max) = onSeek(0), then
            // onSeekToEnd(max) follows.
            if(progress >= mProgressBar.getMax()) {
                if(!isLiving) {
                    progress =  mProgressBar.getMax();
                    dismissProgressDialog();

                    if(null != changeListener) {
                        changeListener.onSeekToEnd(mProgressBar.getMax());
                        seekDelta = 0.00f;
                    }
                }
            }else if(progress <= 0) {
                // Going below zero clamps to 0 and dismisses, which reports onSeek(max) because
                // the position is now the whole length from the end.
                progress = 0;
                dismissProgressDialog();
            }
            mDialogSeekTime.setText("" + formatTime(progress));
            mProgressBar.setProgress(progress);
        }
    }

    @Override
    protected void dismissProgressDialog() {
        if(!isLiving) {
            super.dismissProgressDialog();

            // Resumes the counter after any drag. With a listener and a nonzero drag, it reports
            // the seconds from the position to the end: max 3600 and progress 3000 give
            // onSeek(600). In live mode nothing is dismissed here; onInterceptTouchEvent closes
            // the base dialog instead.
            progressPaused = false;
            if(changeListener != null && seekDelta != 0) {
                changeListener.onSeek(mProgressBar.getMax() - this.progress);
                seekDelta = 0.00f;
            }
        }

        Log.e(logTag, "dismissProgressDialog：progress=" + this.progress);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch that reaches this view pauses the counter until dismissProgressDialog or
        // onStopTrackingTouch resumes it. Live mode closes the base dialog directly because the
        // override above skips it.
        if(isLiving) {
            super.dismissProgressDialog();
        }
        progressPaused = true;
        Log.e(logTag, "onInterceptTouchEvent：");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int seekProgress, boolean fromUser) {
        super.onProgressChanged(seekBar, seekProgress, fromUser);
        Log.e(logTag, "onProgressChanged：" + seekProgress + ";" + progress);
        // 拖动时显示回看时间
        if (fromUser) {
            // The label shows the time before the end. With max 3600 and a drag to 3000, it shows
            // 00:10:00.
            setViewShowState(backTimeTextView, View.VISIBLE);
            backTimeTextView.setText(formatTime(seekBar.getMax() - seekProgress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isLiving) {
            setViewShowState(backTimeTextView, View.GONE);
            this.updatePauseCover();

            // deltaSeek is the signed change in seconds, positive when moving forward. Unlike in
            // dismissProgressDialog, onSeek here gets this change rather than the distance to the
            // end. Landing exactly on the maximum reports onSeekToEnd with the same change.
            int deltaSeek = seekBar.getProgress() - progress;
            progress = seekBar.getProgress();
            progressPaused = false;

            if(progress == seekBar.getMax()) {
                if(null != changeListener) {
                    changeListener.onSeekToEnd(deltaSeek);
                }
            }else {
                if(null != changeListener) {
                    changeListener.onSeek(deltaSeek);
                }
            }

            // In live mode super is skipped, so the base seek is not performed.
            super.onStopTrackingTouch(seekBar);
        }
        Log.e(logTag, "onStopTrackingTouch：" + "progress=" + progress);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Buffering percentages reach the base class only in live mode. Otherwise the secondary
        // progress stays at the maximum set by the tick.
        if (isLiving) {
            super.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // An error shows the cover, the top bar and the retry text, and removes the play icon,
        // leaving retry as the action on screen.
        thumbPageView.setVisibility(View.VISIBLE);
        mTopContainer.setVisibility(View.VISIBLE);
        this.mThumbImageViewLayout.setVisibility(View.VISIBLE);
        setViewShowState(replayTextView, View.VISIBLE);
        setViewShowState(this.playIconView, View.GONE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
        Log.e(logTag, "onError：" + isIfCurrentIsFullscreen());
    }

    /**
     * The drag distance per second of seek, used by showProgressDialog.
     */
    public static final int SEEK_STEP_DIVISOR = 50;

    @Override
    protected void init(Context context) {
        // The lookups below need the layout that super.init sets up, so it runs first.
        super.init(context);
        playIconView = (ImageView) findViewById(R.id.playIcon);
        replayTextView = (TextView) findViewById(R.id.tv_load_replay);
        fullscreenView = (ImageView) findViewById(R.id.fullscreen);
        startView = (ImageView) findViewById(R.id.start);
        thumbPageView = (ImageView) findViewById(R.id.thumb_page);
        backTimeTextView = (TextView) findViewById(R.id.backTime);

        // Posted so the assignment runs after init returns, replacing any gesture detector set
        // during construction.
        post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        touchDoubleUp();
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                        Debuger.printfError("555a", "0000000000000000000000");
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A single tap toggles the controls only when no seek, volume or
                        // brightness swipe is in progress.
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            onClickUiToggle();
                        }
                        Debuger.printfError("555a", "9999999999999999999999");
                        return super.onSingleTapConfirmed(e);
                    }
                });
            }
        });

        // 播放暂停
        playIconView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // On 4G without permission, a tap asks through showWifiDialog instead of playing.
                if (NetworkUtils.is4G(mContext) && !wifiAllowed) {
                    showWifiDialog();
                } else {
                    togglePlayback();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 重试
        replayTextView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry needs the listener: it hides the text and requests play with stopped set
                // to false. With no listener, the tap only records the click.
                if(null != playPauseListener) {
                    replayTextView.setVisibility(View.INVISIBLE);
                    playPauseListener.onPlayStateChanged(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 暂停
        startView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                togglePlayback();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * 主动切换播放暂停
     */
    public void togglePlayback() {
        // State 2 takes the pause branch, and any other state takes the play branch. Live views
        // only signal the listener; non-live views use the base clickStartIcon. progressPaused is
        // set first either way, so the counter matches the request.
        if (getCurrentPlayer().getCurrentState() == 2) {
            progressPaused = true;
            // 暂停视频
            if (this.isLiving) {
                if (null != this.playPauseListener) {
                    playPauseListener.onPlayStateChanged(true);
                }
            } else {
                clickStartIcon();
            }
        } else {
            progressPaused = false;
            // 播放
            if (this.isLiving) {
                if (null != this.playPauseListener) {
                    playPauseListener.onPlayStateChanged(false);
                }
            } else {
                clickStartIcon();
            }
        }
    }

    /**
     * 全屏、半屏 图标更新
     */
    @Override
    protected void updateStartImage() {
        Log.e(logTag, "updateStartImage：" + mCurrentState);
        if(mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            int mCurrentState = this.mCurrentState;
            // Only state 2 shows the pause artwork, hides the retry text and sets the cover by
            // type. State 7 and all other states show the play artwork.
            if (mCurrentState == 2) {
                replayTextView.setVisibility(View.INVISIBLE);
                thumbPageView.setVisibility(videoType != 0 ? View.VISIBLE : View.INVISIBLE);
                playIconView.setImageResource(R.drawable.click_pasue_selector);
                imageView.setImageResource(R.drawable.player_video_click_pause_selector);
            } else if (mCurrentState == 7) {
                playIconView.setImageResource(R.drawable.click_play_selector);
                imageView.setImageResource(R.drawable.player_video_click_play_selector);
            } else {
                playIconView.setImageResource(R.drawable.click_play_selector);
                imageView.setImageResource(R.drawable.player_video_click_play_selector);
            }
        }
    }

    public ImageView getIvThumb() {
        return thumbPageView;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.player_custom_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.player_custom_shrink;
    }

    private String formatTime(long seconds) {
        int hour = 0, minute = 0, second = 0;

        // 3725 seconds gives hour 1, minute (3725 - 3600) / 60 = 2 and second 5, so 01:02:05.
        // Hours of 100 or more print as three digits.
        if(seconds >= 3600) {
            hour = (int) (seconds / (60 * 60));
        }
        minute = (int) ((seconds - hour * 60 * 60) / 60);
        second = (int) (seconds % 60);

        return (hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute) + ":"
                + (second < 10 ? "0" + second : second);
    }

    /**
     * Records whether playback on mobile data was allowed. The play icon and applyNetworkState
     * both check it.
     */
    private boolean wifiAllowed = false;
    public void applyNetworkState(boolean wifiAllowed) {
        this.wifiAllowed = wifiAllowed;
        // Wi-Fi plays at once. On 4G, playback starts only if allowed; otherwise the cover and
        // play icon show so that a tap raises the dialog. A connection that is neither does
        // nothing, and no connection shows the retry text with a network hint.
        if (NetworkUtils.isAvailable(mContext)) {
            if (NetworkUtils.isWifiConnected(mContext)) {
                getCurrentPlayer().startPlayLogic();
            } else if (NetworkUtils.is4G(mContext)) {
                if (wifiAllowed) {
                    getCurrentPlayer().startPlayLogic();
                } else {
                    mTopContainer.setVisibility(View.VISIBLE);
                    this.mThumbImageViewLayout.setVisibility(View.VISIBLE);

                    this.playIconView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mTopContainer.setVisibility(View.VISIBLE);
            this.mThumbImageViewLayout.setVisibility(View.VISIBLE);
            this.replayTextView.setVisibility(View.VISIBLE);
            this.replayTextView.setText("请检查网络是否可用");
        }
    }

    @Override
    public void showWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming only notifies the listener; it neither sets wifiAllowed nor
                        // starts playback here.
                        dialog.dismiss();
                        if (null != playPauseListener) {
                            playPauseListener.onWifiConfirmed();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        builder.create().show();
    }

    public void resumePlayback() {
        // The state is read after clickStartIcon, so the counter runs only if the click left the
        // player in state 2.
        clickStartIcon();
        // 恢复前台播放，继续数据更新
        if (getCurrentPlayer().getCurrentState() == 2) {
            progressPaused = false;
        }else {
            progressPaused = true;
        }
    }

    /**
     * 启动进度条更新
     */
    public void enableProgressUpdate() {
        // Only clears the flag. Counting resumes only if a tick is already queued, since
        // stopProgressUpdate removes them.
        progressPaused = false;
    }

    /**
     * 暂停进度条更新
     */
    public void stopProgressUpdate() {
        progressPaused = true;
        // Removes every pending tick on mHandler, so setTotalTime or scheduleProgressTick must
        // post again. hideIconTask is posted on playIconView and is not affected.
        mHandler.removeCallbacksAndMessages(null);
    }
}
