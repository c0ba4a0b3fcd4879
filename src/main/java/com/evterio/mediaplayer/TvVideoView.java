/*
 * Extends a GSY standard player to show TV streams in two modes. In live mode (isLiving true) the
 * library's own progress timer, buffering updates and play logic are used. In time-shift mode the
 * library timer is cancelled, and a Handler runnable moves a local second counter along the seek
 * bar once per second up to totalTime. Drags on the view
 * (showProgressDialog/dismissProgressDialog) and seek-bar releases (onStopTrackingTouch) move that
 * counter and report offsets to a ProgressListener; in live mode, play/pause taps go to a
 * PlayPauseListener instead. liveMode chooses which overlay controls show in each UI state, and
 * startWindowFullscreen and resolveNormalVideoShow carry the counter state to the fullscreen copy
 * and back.
 */
package com.evterio.mediaplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evterio.base.utils.LogUtils;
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

/**
 * Video player for live and time-shifted TV streams; time-shift progress is tracked locally.
 */
public class TvVideoView extends StandardGSYVideoPlayer {

    /**
     * Tag used for every log line written by this view.
     */
    protected String TAG = "TimeShiftingVideoView";

    /**
     * Switches most overrides between library behaviour (live) and the local counter (time-shift).
     */
    protected boolean isLiving = false;

    /**
     * Length of the time-shift window in the counter's units; the counter gains one per 1000 ms
     * tick, so this is seconds, and it becomes the seek bar maximum.
     */
    protected long totalTime = 0;

    /**
     * Local position in seconds, kept between 0 and the seek bar maximum by the drag clamp.
     */
    protected int progress = 0;

    protected TextView backTimeView;

    /**
     * When true the runnable still redraws but does not advance; it starts true, so a fresh view
     * does not count until something sets it false.
     */
    protected boolean progressPaused = true;

    protected ImageView startView;

    protected ImageView playIconView;

    protected ImageView thumbView;

    /**
     * Horizontal drag distance in pixels that moves the counter by one second.
     */
    public static final int DRAG_PIXELS_PER_UNIT = 50;
    private ProgressListener progressListener;
    private PlayPauseListener playPauseListener;

    /**
     * Zero shows the start button and fullscreen button and hides the thumbnail and play icon; any
     * other value reverses that.
     */
    protected int liveMode = 0;

    protected TextView replayTextView;

    protected ImageView fullscreenView;

    /**
     * Set by startWithNetworkCheck; while false, a play-icon tap on 4G shows the mobile-data
     * dialog instead of starting.
     */
    private boolean wifiAllowed = false;

    /**
     * Last deltaX of the current drag; zero means no drag is running, which marks the first
     * showProgressDialog call and decides whether dismissProgressDialog reports a seek.
     */
    private float dragOffset = 0;

    /**
     * Counter value captured at the start of a drag; each drag step is computed from it rather
     * than accumulated.
     */
    private int dragStartProgress = 0;

    /**
     * Pause flag saved on touch down so onInterceptTouchEvent can restore it on release.
     */
    private boolean pausedBeforeTouch = true;

    /**
     * Owns the one-second loop; removeCallbacksAndMessages(null) in pauseProgress and
     * resolveNormalVideoShow stops it.
     */
    private Handler progressHandler = new Handler();
    /**
     * Each tick redraws labels and bar, advances by one unless paused, then reschedules itself
     * after a second unless the counter equals the maximum. Example: totalTime 3, unpaused from 0,
     * gives 1, 2, 3; the third tick reports onProgressCompleted(3) and schedules nothing more.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.log("yzp","repeat progress:"+progress+", max:"+mProgressBar.getMax());

            mCurrentTimeTextView.setText(formatTime(progress));
            mTotalTimeTextView.setText(formatTime(totalTime));
            // Maximum is reapplied every tick, so a new totalTime takes effect on the next redraw.
            mProgressBar.setMax((int) totalTime);
            mProgressBar.setSecondaryProgress((int) totalTime);
            if(!progressPaused){
                progress++;
                mProgressBar.setProgress(progress);
                // Secondary progress set to the maximum so the whole window shows as available.
                mProgressBar.setSecondaryProgress(mProgressBar.getMax());
            }
            // Checked whether or not the counter moved, so a counter already clamped at the end by
            // a drag also reports completion and ends the loop.
            if(progress==mProgressBar.getMax()){
                if(progressListener!=null){
                    progressListener.onProgressCompleted(mProgressBar.getMax());
                }
            }else{
                scheduleProgressUpdate();
            }
        }
    };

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
     * Copies the time-shift state to the other instance. The listeners are private and are not
     * copied here; startWindowFullscreen does that. Each instance keeps its own widgets in the view
     * fields.
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        TvVideoView sf = (TvVideoView) from;
        TvVideoView st = (TvVideoView) to;
        st.mListItemRect = sf.mListItemRect;
        st.mListItemSize = sf.mListItemSize;
        st.isLiving = sf.isLiving;
        st.totalTime = sf.totalTime;
        st.progress = sf.progress;
        // Widgets are looked up on the target, because each instance inflates its own layout.
        st.backTimeView = (TextView) st.findViewById(R.id.backTime);
        st.progressPaused = sf.progressPaused;
        st.startView = (ImageView) st.findViewById(R.id.start);
        st.playIconView = (ImageView) st.findViewById(R.id.playIcon);
        st.thumbView = (ImageView) st.findViewById(R.id.thumb_page);
        LogUtils.log(TAG, "cloneParams：" + st);
    }

    @Override
    public int getLayoutId() {
        // init and the overrides dereference views with the ids playIcon, tv_load_replay,
        // fullscreen, start, thumb_page and backTime, so this layout must contain all of them.
        return R.layout.tv_video_land;
    }

    /**
     * Returns the thumb_page image from the layout, not the view passed to setThumbImageView.
     */
    public ImageView getIvThumb() {
        return thumbView;
    }

    @Override
    protected void init(Context context) {
        // Base init runs first so the base widgets such as mProgressBar exist before the listeners
        // below use them.
        super.init(context);
        playIconView = (ImageView) findViewById(R.id.playIcon);
        replayTextView = (TextView) findViewById(R.id.tv_load_replay);
        fullscreenView = (ImageView) findViewById(R.id.fullscreen);
        startView = (ImageView) findViewById(R.id.start);
        thumbView = (ImageView) findViewById(R.id.thumb_page);
        backTimeView = findViewById(R.id.backTime);
        // The detector is built in a posted runnable, so it replaces the gestureDetector field
        // only after init has returned.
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
                        // brightness slide is in progress.
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            onClickUiToggle();
                        }
                        Debuger.printfError("555a", "9999999999999999999999");
                        return super.onSingleTapConfirmed(e);
                    }
                });
            }
        });
        // On 4G without permission the dialog is shown and nothing starts; its confirm button only
        // notifies the PlayPauseListener.
        playIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.is4G(mContext) && !wifiAllowed) {
                    showWifiDialog();
                }else{
                    handleStartClick();
                }
            }
        });
        // Without a PlayPauseListener this tap does nothing; with one it hides the replay text and
        // passes false, the same value handleStartClick sends when the player was not playing.
        replayTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (playPauseListener != null) {
                    replayTextView.setVisibility(INVISIBLE);
                    playPauseListener.onPlayStateChanged(false);
                }
            }
        });

        // Unlike the play icon, the start button skips the network check.
        startView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleStartClick();
            }
        });

    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        // Clear states force the thumbnail layout visible whatever liveMode is, then reset the two
        // icons.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        updateIconVisibility();
        LogUtils.log(TAG, "changeUiToClear：" + isIfCurrentIsFullscreen());
    }
    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        updateIconVisibility();
        LogUtils.log(TAG, "changeUiToCompleteClear：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        LogUtils.log(TAG, "changeUiToCompleteShow：" + isLiving);
        // On completion the top bar stays visible and the bottom bar is hidden.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        // No super call here; this method sets every control for the normal state itself.
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, liveMode == 0 ? VISIBLE : INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, liveMode != 0 ? VISIBLE : INVISIBLE);
        // The lock button shows only in fullscreen and only when locking is enabled; otherwise it
        // takes no space.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.b();
        }
        LogUtils.log(TAG, "changeUiToNormal：");

    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // The play icon stays hidden while the loading bar is visible, so the two never overlap.
        setViewShowState(mThumbImageViewLayout, liveMode == 0 ? INVISIBLE : VISIBLE);
        if (mLoadingProgressBar.getVisibility() == VISIBLE) {
            setViewShowState(playIconView, INVISIBLE);
        } else {
            setViewShowState(playIconView, liveMode == 0 ? INVISIBLE : VISIBLE);
        }
        LogUtils.log(TAG, "changeUiToPauseShow：" + isIfCurrentIsFullscreen());

    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        updateIconVisibility();
        LogUtils.log(TAG, "changeUiToPlayingBufferingClear：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mThumbImageViewLayout, liveMode == 0 ? INVISIBLE : VISIBLE);
        updateIconVisibility();
        LogUtils.log(TAG, "changeUiToPlayingBufferingShow：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        // Start button kept visible even in the clear playing state.
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, liveMode == 0 ? INVISIBLE : VISIBLE);
        LogUtils.log(TAG, "changeUiToPlayingClear：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mThumbImageViewLayout, liveMode == 0 ? INVISIBLE : VISIBLE);
        updateIconVisibility();
        LogUtils.log(TAG, "changeUiToPlayingShow：" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        updateIconVisibility();
        LogUtils.log(TAG, "changeUiToPrepareingClear：；" + isIfCurrentIsFullscreen());
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mThumbImageViewLayout, liveMode == 0 ? INVISIBLE : VISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        // Same loading check as in the pause state; otherwise updateIconVisibility applies the
        // liveMode rules.
        if (mLoadingProgressBar.getVisibility() == VISIBLE) {
            setViewShowState(playIconView, INVISIBLE);
        } else {
            updateIconVisibility();
        }
        LogUtils.log(TAG, "changeUiToPreparingShow：" + isIfCurrentIsFullscreen());
    }

    @Override
    public void onError(int what, int extra) {
        // After the base error handling, the overlay is forced back: thumbnails and top bar
        // visible, replay text shown and play icon removed, so the replay text is the only retry
        // control.
        super.onError(what, extra);
        thumbView.setVisibility(VISIBLE);
        mTopContainer.setVisibility(VISIBLE);
        mThumbImageViewLayout.setVisibility(VISIBLE);
        setViewShowState(replayTextView, VISIBLE);
        setViewShowState(playIconView, GONE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        LogUtils.log(TAG, "onError：" + isIfCurrentIsFullscreen());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Live streams have no seeking, so any drag dialog is closed through the base method on
        // every touch.
        if (isLiving) {
            super.dismissProgressDialog();
        }
        int action = ev.getActionMasked();
        // Example: counter running (false); DOWN saves false, then the else branch sets true; MOVE
        // keeps true; UP or CANCEL restores false. A counter paused before the touch stays paused.
        if (action == MotionEvent.ACTION_DOWN) {
            pausedBeforeTouch = progressPaused;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            progressPaused = pausedBeforeTouch;
        } else {
            progressPaused = true;
        }
        LogUtils.log(TAG, "onInterceptTouchEvent：");
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        LogUtils.log(TAG, "onProgressChanged：" + progress + ";" + this.progress);
        // Only user drags show remaining time: max 3600 and progress 3000 show 00:10:00.
        if (fromUser) {
            setViewShowState(backTimeView, VISIBLE);
            backTimeView.setText(formatTime(seekBar.getMax()-progress));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // In live mode only the log runs; super is not called, so releasing the seek bar does not
        // seek.
        if (!isLiving) {
            setViewShowState(backTimeView, GONE);
            updatePauseCover();
            // Example: old counter 100 and released at 160 gives deltaTime 60 and
            // onProgressSeeked(60).
            int deltaTime = seekBar.getProgress() - progress;
            progress = seekBar.getProgress();
            progressPaused = false;

            // Reaching the end reports the drag delta, not the maximum.
            if (progress == seekBar.getMax()) {
                if(progressListener!=null){
                    progressListener.onProgressCompleted(deltaTime);
                }
            } else {
                if(progressListener!=null){
                    progressListener.onProgressSeeked(deltaTime);
                }
            }
            // The base seek runs after the listener has been told.
            super.onStopTrackingTouch(seekBar);
        }
        LogUtils.log(TAG, "onStopTrackingTouch：progress=" + progress);
    }

    @Override
    protected void resetProgressAndTime() {
        // In time-shift mode the bar keeps its position and the counter is synced to it instead of
        // being reset to zero.
        if (isLiving) {
            super.resetProgressAndTime();
        } else {
            this.progress = mProgressBar.getProgress();
            mProgressBar.setProgress(this.progress);
            mProgressBar.setSecondaryProgress(mProgressBar.getMax());
        }
        setViewShowState(mThumbImageViewLayout, liveMode == 0 ? INVISIBLE : VISIBLE);
        LogUtils.log(TAG, "resetProgressAndTime：" + isLiving + ";");
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // gsyVideoPlayer is the fullscreen instance being closed; its dialogs are dismissed before
        // super tears it down.
        TvVideoView player = (TvVideoView)gsyVideoPlayer;
        player.dismissProgressDialog();
        player.dismissVolumeDialog();
        player.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            // The closing instance's loop is stopped, then its counter state is copied back into
            // this instance.
            player.progressHandler.removeCallbacksAndMessages(null);
            mListItemRect = player.mListItemRect;
            mListItemSize = player.mListItemSize;
            isLiving = player.isLiving;
            totalTime = player.totalTime;
            progress = player.progress;
            progressPaused = player.progressPaused;
            // View fields are looked up again on this instance.
            startView = (ImageView) findViewById(R.id.start);
            playIconView = (ImageView) findViewById(R.id.playIcon);
            thumbView = (ImageView) findViewById(R.id.thumb_page);
            backTimeView = (TextView) findViewById(R.id.backTime);
        }
        LogUtils.log(TAG, "resolveNormalVideoShow：" + totalTime);
    }

    public void setChangeListener(ProgressListener valueChangedListener){
        this.progressListener = valueChangedListener;
    }

    /**
     * Also cancels the library timer and replaces the option list on the shared GSYVideoManager
     * instance, so the options apply to any player using that manager.
     */
    public void setIsLiving(boolean isLiving) {
        LogUtils.log(TAG, "setIsLiving：" + isLiving);
        this.isLiving = isLiving;
        cancelProgressTimer();
        // clear the player's DNS cache and disable its timeout
        VideoOptionModel optionModel = new VideoOptionModel(1, "dns_cache_clear", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(optionModel);
        list.add(new VideoOptionModel(1, "dns_cache_timeout", -1));
        GSYVideoManager.instance().setOptionModelList(list);
    }

    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    /**
     * Resets the counter to 0 and posts the runnable at once, which redraws immediately and then
     * ticks each second; it advances only once progressPaused is false.
     */
    public void setTotalTime(long totalTime){
        this.totalTime=totalTime;
        this.progress = 0;
        progressHandler.post(progressRunnable);
        mProgressBar.setMax((int) totalTime);
        mProgressBar.setProgress((int)progress);
    }

    /**
     * deltaX is treated as the offset from the start of the gesture, because the counter is
     * recomputed from dragStartProgress on each call.
     */
    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        if (!isLiving) {
            // A zero dragOffset marks the first call of a gesture, so the start value is captured
            // only once.
            if (dragOffset == 0) {
                dragStartProgress = progress;
            }
            dragOffset = deltaX;
            super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
            LogUtils.log(TAG, "showProgressDialog：" + seekTime + "；" + deltaX);
            changeUiToPlayingShow();
            progressPaused = true;
            mDialogSeekTime.setTextColor(Color.parseColor("#FFFFFF"));
            // Compound assignment truncates to int: start 10 and deltaX 125 give 10 + 2.5, so 12;
            // deltaX -125 gives 7.5, so 7.
            float absDelta = Math.abs(deltaX);
            this.progress = dragStartProgress;
            if (deltaX >= 0) {
                this.progress += absDelta / DRAG_PIXELS_PER_UNIT;
            } else {
                this.progress -= absDelta / DRAG_PIXELS_PER_UNIT;
            }

            // At the end the counter is set to the maximum and dismissProgressDialog reports
            // onProgressSeeked(max - max = 0) and clears dragOffset; then onProgressCompleted(max)
            // follows.
            if (this.progress >= mProgressBar.getMax()) {
                // go to the end of the stream
                if (!isLiving) {
                    this.progress = mProgressBar.getMax();
                    dismissProgressDialog();
                    if(progressListener!=null){
                        progressListener.onProgressCompleted(mProgressBar.getMax());
                        dragOffset=0;
                    }
                }
            } else if (this.progress <= 0) {
                // clamp at the beginning
                this.progress = 0;
                // At the start, dismissProgressDialog reports onProgressSeeked(max - 0), the full
                // window length.
                dismissProgressDialog();
            }
            // Dialog text and bar show the clamped counter.
            mDialogSeekTime.setText("" + formatTime(this.progress));
            mProgressBar.setProgress(this.progress);
        }
    }

    @Override
    protected void dismissProgressDialog() {
        // In time-shift mode the counter resumes and one seek is reported as distance from the
        // end: max 3600 and progress 3000 report 600. In live mode this method does nothing, so
        // onInterceptTouchEvent calls the base method directly.
        if (!isLiving) {
            super.dismissProgressDialog();
            progressPaused = false;
            if(progressListener!=null&&dragOffset!=0){
                progressListener.onProgressSeeked(mProgressBar.getMax()-progress);
                dragOffset=0;
            }
            dragOffset=0;
        }
        LogUtils.log(TAG, "dismissProgressDialog：progress=" + progress);

    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.player_custom_shrink;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.player_custom_enlarge;
    }

    @Override
    public void showWifiDialog() {
        // The dialog needs an activity context, not the view's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirm only notifies the listener; it neither starts playback nor changes
                // wifiAllowed.
                if (playPauseListener != null) {
                    playPauseListener.onPlayConfirmed();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    protected void startProgressTimer() {
        LogUtils.log(TAG, "startProgressTimer：" + isLiving);
        if (!isLiving) {
            cancelProgressTimer();
        } else {
            super.startProgressTimer();
        }
        setViewShowState(mThumbImageViewLayout, liveMode == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Buffering updates are ignored in time-shift mode, which keeps the base class from
        // changing the seek bar's secondary progress.
        if (isLiving) {
            super.onBufferingUpdate(percent);
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The bitmap from mTextureView is taken before super builds the fullscreen copy, then used
        // as that copy's thumbnail.
        Bitmap existingThumb = null;
        if (mTextureView != null) {
            existingThumb = mTextureView.f();
        }
        LogUtils.log(TAG, "startWindowFullscreen：" + isLiving + isIfCurrentIsFullscreen());
        TvVideoView gsyTvVideoPlayer = (TvVideoView) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyTvVideoPlayer.mListItemRect = mListItemRect;
        gsyTvVideoPlayer.mListItemSize = mListItemSize;
        gsyTvVideoPlayer.isLiving = isLiving;
        gsyTvVideoPlayer.progress = progress;
        gsyTvVideoPlayer.totalTime = totalTime;
        gsyTvVideoPlayer.progressPaused = progressPaused;
        // Widgets belong to the new instance's layout, so they are looked up there.
        gsyTvVideoPlayer.startView = (ImageView) gsyTvVideoPlayer.findViewById(R.id.start);
        gsyTvVideoPlayer.playIconView = (ImageView) gsyTvVideoPlayer.findViewById(R.id.playIcon);
        gsyTvVideoPlayer.thumbView = (ImageView) gsyTvVideoPlayer.findViewById(R.id.thumb_page);

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gsyTvVideoPlayer.setThumbImageView(imageView);
        imageView.setImageBitmap(existingThumb);

        // The maximum is set in both modes; in time-shift mode the copy also gets the label and
        // position, and its own loop starts ticking one second later.
        gsyTvVideoPlayer.mProgressBar.setMax((int)gsyTvVideoPlayer.totalTime);
        if(!isLiving){
            gsyTvVideoPlayer.mCurrentTimeTextView.setText(formatTime(gsyTvVideoPlayer.progress));
            gsyTvVideoPlayer.mProgressBar.setProgress(gsyTvVideoPlayer.progress);
            gsyTvVideoPlayer.scheduleProgressUpdate();
        }

        gsyTvVideoPlayer.progressListener=progressListener;
        gsyTvVideoPlayer.playPauseListener=playPauseListener;

        return gsyTvVideoPlayer;
    }

    @Override
    protected void updateStartImage() {
        LogUtils.log(TAG, "updateStartImage：" + mCurrentState);
        // Only acts when the start button is an ImageView; the playing state gets pause images and
        // hides the replay text, and every other state gets play images.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                replayTextView.setVisibility(INVISIBLE);
                thumbView.setVisibility(liveMode == 0 ? INVISIBLE : VISIBLE);
                playIconView.setImageResource(R.drawable.click_pasue_selector);
                imageView.setImageResource(R.drawable.player_video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                playIconView.setImageResource(R.drawable.click_play_selector);
                imageView.setImageResource(R.drawable.player_video_click_play_selector);
            } else {
                playIconView.setImageResource(R.drawable.click_play_selector);
                imageView.setImageResource(R.drawable.player_video_click_play_selector);
            }
        }
    }

    private void handleStartClick() {
        // State is read from the current player, which is the fullscreen copy while one is shown.
        // In live mode the listener gets true if the player was playing and false otherwise; in
        // time-shift mode the library toggle is used.
        if (getCurrentPlayer().getCurrentState() == CURRENT_STATE_PLAYING) {
            progressPaused = true;
            if (isLiving) {
                if (playPauseListener != null) {
                    playPauseListener.onPlayStateChanged(true);
                }
            } else {
                clickStartIcon();
            }
        } else {
            progressPaused = false;
            if (isLiving) {
                if (playPauseListener != null) {
                    playPauseListener.onPlayStateChanged(false);
                }
            } else {
                clickStartIcon();
            }
        }
    }

    /**
     * The play icon is shown by mode, then hidden after 2500 ms unless the player is paused then.
     */
    private void updateIconVisibility() {
        setViewShowState(playIconView, liveMode == 0 ? INVISIBLE : VISIBLE);
        setViewShowState(startView, liveMode == 0 ? VISIBLE : GONE);
        playIconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getCurrentPlayer().getCurrentState() != CURRENT_STATE_PAUSE) {
                    setViewShowState(playIconView, INVISIBLE);
                }
            }
        }, 2500);
    }

    private void scheduleProgressUpdate(){
        progressHandler.postDelayed(progressRunnable,1000);
    }

    /**
     * In live mode the time labels and seek bar are hidden; liveMode then sets the fullscreen
     * button, start button and thumbnail.
     */
    public void setLiveMode(boolean isLiving, int liveMode) {
        this.liveMode = liveMode;
        setIsLiving(isLiving);
        setViewShowState(mCurrentTimeTextView, isLiving?INVISIBLE:VISIBLE);
        setViewShowState(mTotalTimeTextView, isLiving?INVISIBLE:VISIBLE);
        setViewShowState(mProgressBar, isLiving?INVISIBLE:VISIBLE);

        setViewShowState(fullscreenView, liveMode == 0 ? VISIBLE : GONE);
        setViewShowState(startView, liveMode == 0 ? VISIBLE : GONE);
        thumbView.setVisibility(liveMode != 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * State is read after the toggle, so the counter runs only if playback is now playing.
     */
    public void togglePlayback(){
        clickStartIcon();
        if (getCurrentPlayer().getCurrentState() == CURRENT_STATE_PLAYING) {
            progressPaused = false;
        } else {
            progressPaused = true;
        }
    }

    /**
     * Only clears the flag; it does not reschedule the runnable, so after pauseProgress the
     * counter ticks again only when setTotalTime or startWindowFullscreen posts it.
     */
    public void resumeProgress(){
        progressPaused = false;
    }

    /**
     * Removes every pending tick, so the loop stops completely and does not just freeze.
     */
    public void pauseProgress(){
        progressPaused = true;
        progressHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Takes seconds. Example: 3725 gives hour 1, leaving 125; minute 2, second 5, so 01:02:05.
     * Fields below ten get a leading zero; hours above 99 print in full.
     */
    private String formatTime(long time) {
        int hour = 0;
        if (time >= 3600) {
            hour =(int)(time/3600);
        }
        time = time - hour * 60 * 60;
        int minute = (int) (time / 60);
        time = time % 60;
        int second = (int)time;
        return (hour < 10 ? "0" + hour : hour) +
                ":" + (minute < 10 ? "0" + minute : minute) +
                ":" + (second < 10 ? "0" + second : second);
    }

    /**
     * Wi-Fi starts at once; 4G starts only if allowed, otherwise it shows the play icon overlay
     * that leads to the dialog; no network shows the replay text with a fixed message. A
     * connection that is neither Wi-Fi nor 4G does nothing.
     */
    public void startWithNetworkCheck(boolean isWifiAllowed) {
        wifiAllowed = isWifiAllowed;
        if (NetworkUtils.isAvailable(mContext)) {
            if (NetworkUtils.isWifiConnected(mContext)) {
                getCurrentPlayer().startPlayLogic();
            } else {
                if (NetworkUtils.is4G(mContext)) {
                    if (isWifiAllowed) {
                        getCurrentPlayer().startPlayLogic();
                    } else {
                        mTopContainer.setVisibility(VISIBLE);
                        mThumbImageViewLayout.setVisibility(VISIBLE);
                        playIconView.setVisibility(VISIBLE);
                    }
                }
            }
        } else {
            mTopContainer.setVisibility(VISIBLE);
            mThumbImageViewLayout.setVisibility(VISIBLE);
            replayTextView.setVisibility(VISIBLE);
            replayTextView.setText("请检查网络是否可用");
        }
    }

    /**
     * deltaTime varies by caller: completion from the runnable or a drag passes the maximum, a
     * seek-bar release passes the change, and a drag seek passes the distance from the end.
     */
    public interface ProgressListener{
        void onProgressCompleted(int deltaTime);
        void onProgressSeeked(int deltaTime);
    }

    /**
     * onPlayStateChanged carries whether the player was playing when tapped; onPlayConfirmed comes
     * only from the mobile-data dialog.
     */
    public interface PlayPauseListener {
        void onPlayStateChanged(boolean isPlaying);
        void onPlayConfirmed();
    }

}
