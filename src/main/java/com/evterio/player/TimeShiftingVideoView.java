/*
 * Extends the GSY standard player with a time-shifted live mode in which the seek bar measures
 * whole seconds since a stream start time and the thumb shows how far behind live playback is.
 * setStartTime starts a one-second runnable that grows the bar's max and, unless a drag is in
 * progress, moves the thumb along with it. Drags on the bar or horizontal swipe gestures report
 * seconds behind live to the SeekListener, and the back-to-live button reports 0. mIsLiving
 * chooses between this path and the superclass's normal progress handling. startWindowFullscreen
 * copies the live-mode fields to the fullscreen copy, and resolveNormalVideoShow copies them back.
 */
package com.evterio.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class TimeShiftingVideoView extends StandardGSYVideoPlayer {
    /**
     * True while a swipe gesture is moving the thumb; the progress runnable then stops advancing
     * mSeekProgress so the drag is not overwritten.
     */
    protected boolean mTrackingProgress = false;
    /**
     * 返回直播
     */
    protected TextView mBackLiveView;
    /**
     * 返还直播(时间)
     */
    protected TextView mBackTimeView;

    /**
     * When set and not fullscreen, touch interception by the parent is blocked so a scrolling
     * container does not take gestures meant for the player.
     */
    protected boolean mLinkScroll = false;

    protected boolean mIsLiving = false;
    /**
     * True while playback is behind the live edge; it decides whether the back-to-live button
     * shows and whether resetProgressAndTime may move the thumb to the end.
     */
    protected boolean mSeekActive;
    /**
     * Wall-clock start of the live stream in milliseconds; the bar max is derived from it as
     * elapsed whole seconds.
     */
    protected long mStartTimeMillis = 0;
    /**
     * Thumb position in seconds since the start time; seconds behind live are always computed as
     * max minus this value.
     */
    protected int mSeekProgress = 0;

    private SeekListener mSeekListener;
    private RetryListener mRetryListener;
    private TextView mRePlayView;
    private LinearLayout mBottomLayout;

    private Handler mHandler = new Handler();

    /**
     * Last horizontal drag distance from showProgressDialog; a nonzero value tells
     * dismissProgressDialog that a swipe happened and must be reported once.
     */
    private float mPendingDrag = 0;

    /**
     * Runs once a second. Max and mSeekProgress both grow by one, so the gap stays fixed: max 600
     * and progress 540 become 601 and 541, still 60 seconds behind live.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            mTotalTimeTextView.setText(formatTime((System.currentTimeMillis()- mStartTimeMillis)/1000));
            mProgressBar.setMax((int) (System.currentTimeMillis() - mStartTimeMillis)/1000);
            mProgressBar.setSecondaryProgress((int) (System.currentTimeMillis() - mStartTimeMillis));
            if (!mTrackingProgress) {
                mSeekProgress = mSeekProgress + 1;
                Log.e("yzp", "repeat progress:" + mSeekProgress + ", max:" + mProgressBar.getMax());
                mProgressBar.setProgress(mSeekProgress);
                mProgressBar.setSecondaryProgress(mProgressBar.getMax());
            }
            scheduleProgressUpdate();
        }
    };

    public TimeShiftingVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TimeShiftingVideoView(Context context) {
        super(context);
    }

    public TimeShiftingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * These overrides run the superclass layout for each state, then set the start button and
     * thumbnail visibility this player wants in that state.
     */
    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    /**
     * Outside live mode a finished video shows the top bar and the replay button and hides the
     * bottom controls.
     */
    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        if (!mIsLiving) {
            setViewShowState(mTopContainer, View.VISIBLE);
            setViewShowState(mRePlayView, View.VISIBLE);
            setViewShowState(mBottomContainer, View.INVISIBLE);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mBottomContainer, View.VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.GONE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mStartButton, View.VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mThumbImageViewLayout, View.GONE);
        setViewShowState(mStartButton, View.VISIBLE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mStartButton, View.VISIBLE);
        setViewShowState(mThumbImageViewLayout, View.VISIBLE);
        setViewShowState(mRePlayView, View.GONE);
    }

    /**
     * Both players are cast, so this throws if either is not a TimeShiftingVideoView. It copies
     * the same live-mode fields as startWindowFullscreen.
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        TimeShiftingVideoView sf = (TimeShiftingVideoView) from;
        TimeShiftingVideoView st = (TimeShiftingVideoView) to;
        st.mLinkScroll = sf.mLinkScroll;
        st.mListItemRect = sf.mListItemRect;
        st.mListItemSize = sf.mListItemSize;
        st.mIsLiving = sf.mIsLiving;
        st.mStartTimeMillis = sf.mStartTimeMillis;
        st.mSeekProgress = sf.mSeekProgress;
        st.mTrackingProgress = sf.mTrackingProgress;
        st.mSeekActive = sf.mSeekActive;
    }

    /**
     * In live mode, ending a swipe releases the thumb to the runnable and, if a drag was recorded,
     * reports max minus mSeekProgress as seconds behind live. mPendingDrag is cleared so a second
     * dismiss does not report again.
     */
    @Override
    protected void dismissProgressDialog() {
        super.dismissProgressDialog();
        if (mIsLiving) {
            mTrackingProgress = false;
            if (mSeekListener != null && mPendingDrag != 0) {
                mSeekListener.onSeek(mProgressBar.getMax() - mSeekProgress);
                mPendingDrag = 0;
                mSeekActive = true;
            }
        }
    }

    @Override
    public int getEnlargeImageRes() {
        return com.evterio.player.R.drawable.player_custom_enlarge;
    }

    @Override
    public int getLayoutId() {
        return com.evterio.player.R.layout.sample_video_land;
    }

    @Override
    public int getShrinkImageRes() {
        return com.evterio.player.R.drawable.player_custom_shrink;
    }

    @Override
    protected void init(Context context1) {
        super.init(context1);
        mBackLiveView = (TextView) findViewById(com.evterio.player.R.id.backLive);
        mBackTimeView = (TextView) findViewById(com.evterio.player.R.id.backTime);
        mBottomLayout = (LinearLayout) findViewById(com.evterio.player.R.id.layout_bottom);
        //重试
        mRePlayView = (TextView) findViewById(R.id.rePlay);
        mRePlayView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mRetryListener != null) {
                    mRetryListener.onRetry();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setViewShowState(mBackLiveView, View.GONE);
        // The detector is built in a posted runnable, so it replaces the one in gestureDetector
        // after init returns. A single tap toggles the controls only when no position, volume or
        // brightness gesture is active.
        post(new Runnable() {
            public void run() {
                gestureDetector =
                        new GestureDetector(
                                getContext().getApplicationContext(),
                                new GestureDetector.SimpleOnGestureListener() {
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
                                        if (!mChangePosition
                                                && !mChangeVolume
                                                && !mBrightness) {
                                            onClickUiToggle();
                                        }
                                        Debuger.printfError("555a", "9999999999999999999999");
                                        return super.onSingleTapConfirmed(e);
                                    }
                                });
            }
        });

        // Going back to live puts the thumb at the end, hides the button and reports 0 seconds
        // behind live. mSeekActive is cleared only when a listener is set.
        mBackLiveView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mProgressBar.setProgress(mProgressBar.getMax());
                mProgressBar.setSecondaryProgress(mProgressBar.getMax());
                mSeekProgress = mProgressBar.getProgress();
                if (mIsLiving) {
                    mSeekProgress = mProgressBar.getMax();
                }
                setViewShowState(mBackLiveView, GONE);
                if (mSeekListener != null) {
                    mSeekListener.onSeek(0);
                    mSeekActive = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * In live mode buffering percent is ignored, so it cannot overwrite the secondary progress
     * that the runnable keeps at the live edge.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        if (!mIsLiving) {
            super.onBufferingUpdate(percent);
        }
    }

    /**
     * After an error the preparing layout is shown again, which also hides the replay view.
     */
    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        changeUiToPreparingShow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLinkScroll && !isIfCurrentIsFullscreen()) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * While the user drags, the label shows time behind live: with max 600 and progress 480 it
     * reads 00:02:00.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if (fromUser) {
            setViewShowState(mBackTimeView, View.VISIBLE);
            mBackTimeView.setText(formatTime(seekBar.getMax() - progress));
        }
    }

    /**
     * In live mode, releasing at max returns to live with onSeek(0); any other spot reports max
     * minus progress, so max 600 and progress 540 report 60. Outside live mode the superclass
     * seeks.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setViewShowState(mBackTimeView, View.GONE);
        if (mIsLiving) {
            updatePauseCover();
            mSeekProgress = seekBar.getProgress();
            mTrackingProgress = false;
            if (mSeekProgress == seekBar.getMax()) {
                setViewShowState(mBackLiveView, GONE);
                if (mSeekListener != null) {
                    mSeekListener.onSeek(0);
                    mSeekActive = false;
                }
            } else {
                setViewShowState(mBackLiveView, View.VISIBLE);
                int mHalfGapPosition = seekBar.getMax();
                if (mSeekListener != null) {
                    mSeekActive = true;
                    mSeekListener.onSeek(mHalfGapPosition - seekBar.getProgress());
                }
            }
        } else {
            super.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * In live mode the thumb is moved to the live edge only when no timeshift is active, so a
     * chosen position behind live is kept.
     */
    @Override
    protected void resetProgressAndTime() {
        if (!mIsLiving) {
            super.resetProgressAndTime();
        } else {
            if (!mSeekActive) {
                mProgressBar.setProgress(mProgressBar.getMax());
                mProgressBar.setSecondaryProgress(mProgressBar.getMax());
                mSeekProgress = mProgressBar.getProgress();
            }
        }
    }

    /**
     * The fullscreen player's dialogs are dismissed first, so a swipe still pending there is
     * reported before its fields are copied back into this view. Its runnable is then stopped, and
     * the back-to-live button follows mSeekActive.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        TimeShiftingVideoView standardGSYVideoPlayer = (TimeShiftingVideoView) gsyVideoPlayer;
        standardGSYVideoPlayer.dismissProgressDialog();
        standardGSYVideoPlayer.dismissVolumeDialog();
        standardGSYVideoPlayer.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            mLinkScroll = standardGSYVideoPlayer.mLinkScroll;
            mListItemRect = standardGSYVideoPlayer.mListItemRect;
            mListItemSize = standardGSYVideoPlayer.mListItemSize;
            mIsLiving = standardGSYVideoPlayer.mIsLiving;
            mStartTimeMillis = standardGSYVideoPlayer.mStartTimeMillis;
            mSeekProgress = standardGSYVideoPlayer.mSeekProgress;
            mTrackingProgress = standardGSYVideoPlayer.mTrackingProgress;
            mSeekActive = standardGSYVideoPlayer.mSeekActive;
            standardGSYVideoPlayer.stopProgressUpdates();
            if (mIsLiving) {
                if (mSeekActive) {
                    setViewShowState(mBackLiveView, View.VISIBLE);
                } else {
                    setViewShowState(mBackLiveView, GONE);
                }
            }
        }
    }

    public void setChangeListener(SeekListener changeListener) {
        mSeekListener = changeListener;
    }

    /**
     * Leaving live mode restores the current-time label and cancels the superclass timer. Entering
     * it hides that label and gives the shared GSYVideoManager two option entries named
     * dns_cache_clear and dns_cache_timeout.
     */
    public void setIsLiving(boolean living) {
        mIsLiving = living;
        if (!living) {
            setViewShowState(mBackLiveView, View.GONE);
            setViewShowState(mCurrentTimeTextView, View.VISIBLE);
            cancelProgressTimer();
        } else {
            setViewShowState(mCurrentTimeTextView, View.GONE);
            VideoOptionModel httpdnsEnabledRule = new VideoOptionModel(1,  "dns_cache_clear", 1);
            List<VideoOptionModel> rules = new ArrayList<>();
            rules.add(httpdnsEnabledRule);
            VideoOptionModel currentTimeoutRule = new VideoOptionModel(1, "dns_cache_timeout", -1);
            rules.add(currentTimeoutRule);
            GSYVideoManager.instance().setOptionModelList(rules);
        }
    }

    public void setLinkScroll(boolean linkScroll) {
        mLinkScroll = linkScroll;
    }

    /**
     * 重新播放
     */
    public interface RetryListener {
        void onRetry();
    }
    /**
     * 监听最后进度条
     */
    public interface SeekListener {

        /**
         * 最后跳转的时间
         */
        void onSeek(int backTime);
    }

    public void setOnRetryListener(RetryListener listener) {
        mRetryListener = listener;
    }

    public void setStartTime(long timeMillis) {
        mStartTimeMillis = timeMillis;
        // Each call restarts the runnable, and it keeps rescheduling itself every second until
        // stopProgressUpdates(). The bar max is whole seconds since the start; a start 90 000 ms
        // ago gives max 90.
        mHandler.removeCallbacks(mProgressRunnable);
        mHandler.post(mProgressRunnable);
        mProgressBar.setMax((int) ((System.currentTimeMillis() - timeMillis)/1000));
    }

    /**
     * In live mode a swipe moves mSeekProgress by deltaX / DRAG_SEEK_RATIO seconds: 250 px adds 5.
     * The result is clamped to the range 0 to max, and reaching either end ends the gesture at
     * once through dismissProgressDialog. The dialog shows the time behind live with a leading
     * minus.
     */
    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition,
            String totalTime, int totalTimeDuration) {
        mPendingDrag = deltaX;
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
        if (mIsLiving) {
            changeUiToPlayingShow();
            mTrackingProgress = true;
            mDialogTotalTime.setTextColor(Color.parseColor("#FFFFFF"));
            mDialogSeekTime.setTextColor(Color.parseColor("#FFFFFF"));
            mDialogTotalTime.setVisibility(GONE);
            float gestureDuration = Math.abs(deltaX);
            if (deltaX >= 0) {
                mSeekProgress = (int) (mSeekProgress + (gestureDuration / DRAG_SEEK_RATIO));
            } else {
                mSeekProgress = (int) (mSeekProgress - (gestureDuration / DRAG_SEEK_RATIO));
            }

            if (mSeekProgress >= mProgressBar.getMax()) {
                mSeekProgress = mProgressBar.getMax();
                setViewShowState(mBackLiveView, GONE);
                dismissProgressDialog();
            } else if (mSeekProgress <= 0) {
                mSeekProgress = 0;
                setViewShowState(mBackLiveView, VISIBLE);
                dismissProgressDialog();
            } else {
                setViewShowState(mBackLiveView, VISIBLE);
            }
            mDialogSeekTime.setText("-" + formatTime(mProgressBar.getMax() - mSeekProgress));
            mProgressBar.setProgress(mSeekProgress);
        } else {
            mDialogTotalTime.setVisibility(VISIBLE);
        }
    }
    /**
     * Pixels of horizontal swipe per second of seek in live mode.
     */
    public final static int DRAG_SEEK_RATIO = 50;

    /**
     * In live mode the superclass timer is cancelled because mProgressRunnable drives the bar
     * instead.
     */
    @Override
    protected void startProgressTimer() {
        if (!mIsLiving) {
            super.startProgressTimer();
        } else {
            cancelProgressTimer();
            //不需要执行进度，用可拖动的缓冲进度代替
        }
    }

    /**
     * The fullscreen copy gets the live-mode fields, a new fit-center thumbnail and the seek
     * listener. In live mode its max is recomputed from the start time, and the thumb goes to
     * mSeekProgress when timeshifted or to the live edge otherwise. Its own runnable then starts
     * one second later.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar,
            boolean statusBar) {
        TimeShiftingVideoView timeShiftingVideoView = (TimeShiftingVideoView) super.startWindowFullscreen(context, actionBar,
                statusBar);
        timeShiftingVideoView.mLinkScroll = mLinkScroll;
        timeShiftingVideoView.mListItemRect = mListItemRect;
        timeShiftingVideoView.mListItemSize = mListItemSize;
        timeShiftingVideoView.mIsLiving = mIsLiving;
        timeShiftingVideoView.mStartTimeMillis = mStartTimeMillis;
        timeShiftingVideoView.mSeekProgress = mSeekProgress;
        timeShiftingVideoView.mTrackingProgress = mTrackingProgress;
        timeShiftingVideoView.mSeekActive = mSeekActive;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        timeShiftingVideoView.setThumbImageView(imageView);
        if (mIsLiving) {
            setViewShowState(timeShiftingVideoView.mCurrentTimeTextView, View.GONE);
            timeShiftingVideoView.cancelProgressTimer();
            timeShiftingVideoView.mProgressBar.setMax((int)((System.currentTimeMillis() - timeShiftingVideoView.mStartTimeMillis)/1000));
            if (timeShiftingVideoView.mSeekActive) {
                setViewShowState(timeShiftingVideoView.mBackLiveView, View.VISIBLE);
                timeShiftingVideoView.mProgressBar.setProgress(timeShiftingVideoView.mSeekProgress);
            } else {
                setViewShowState(timeShiftingVideoView.mBackLiveView, View.GONE);
                timeShiftingVideoView.mProgressBar.setProgress((int)((System.currentTimeMillis() - timeShiftingVideoView.mStartTimeMillis)/1000));
            }
            timeShiftingVideoView.scheduleProgressUpdate();
        } else {
            timeShiftingVideoView.stopProgressUpdates();
        }
        timeShiftingVideoView.mSeekListener = mSeekListener;
        return timeShiftingVideoView;
    }

    /**
     * The superclass runs only when not fullscreen; after that the button shows pause while
     * playing and play in every other state.
     */
    @Override
    protected void updateStartImage() {
        if (!mIfCurrentIsFullscreen) {
            super.updateStartImage();
        }
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.player_video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.player_video_click_play_selector);
            } else {
                imageView.setImageResource(R.drawable.player_video_click_play_selector);
            }

        }
    }

    /**
     * Queues the next runnable tick one second later on this view's own handler.
     */
    private void scheduleProgressUpdate() {
        mHandler.postDelayed(mProgressRunnable, 1000);
    }

    public void hideBottomLayout() {
        mBottomLayout.setVisibility(GONE);
    }

    /**
     * Clears everything on mHandler, including a tick that is already queued, which ends the
     * runnable's self-rescheduling loop.
     */
    public void stopProgressUpdates() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Gives HH:MM:SS from seconds: 3725 gives hour 1, minute (3725 - 3600) / 60 = 2, second 5, so
     * "01:02:05". Values under 10 get a leading zero.
     */
    private String formatTime(long timeSec) {
        final int hour = timeSec >= 3600 ? (int) (timeSec / 3600) : 0;
        final int minute = (int) ((timeSec - hour * 60 *60) / 60);
        final int second = (int) (timeSec % 60);
        return (hour < 10 ? "0" + hour : hour)
                + ":"
                + (minute < 10 ? "0" + minute: minute)
                + ":"
                + (second < 10 ? "0" + second : second);
    }
}
