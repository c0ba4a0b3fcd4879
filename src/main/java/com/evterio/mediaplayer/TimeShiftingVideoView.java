/*
 * Plays either on-demand video or a live stream with time-shift on top of GSYVideoPlayer's
 * StandardGSYVideoPlayer. In live mode the seek bar spans from startTime to now in whole seconds,
 * and a chosen position is reported to ProgressChangeListener as seconds behind the live edge,
 * with 0 meaning live. The base progress timer is suppressed, and progressRunnable, started by
 * setStartTime, grows the bar's max by one each second and advances seekProgress with it unless a
 * swipe is in progress. Seek-bar drags, horizontal swipes (showProgressDialog, then
 * dismissProgressDialog) and the back-to-live button each end by reporting that offset and
 * updating timeShifted and backLiveView. The live fields are copied to the fullscreen player in
 * startWindowFullscreen, back again in resolveNormalVideoShow, and also in cloneParams.
 */
package com.evterio.mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.shuyu.gsyvideoplayer.d_2;
import com.shuyu.gsyvideoplayer.h.c_2;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class TimeShiftingVideoView extends StandardGSYVideoPlayer {

    /**
     * When true and the view is not fullscreen, onInterceptTouchEvent stops the parent from
     * intercepting touches, so scrolling containers do not take gestures from the player.
     */
    protected boolean linkScroll = false;
    /**
     * Selects live time-shift handling in nearly every override below; when false, the base
     * on-demand behaviour runs instead.
     */
    protected boolean isLiving = false;
    /**
     * Epoch milliseconds of the earliest point of the live stream; the bar's max is always
     * computed as whole seconds elapsed since this value.
     */
    protected long startTime = 0;
    /**
     * Bar position in seconds from startTime; max minus this value is the offset behind live that
     * is reported to the listener.
     */
    protected int seekProgress = 0;
    /**
     * True while a swipe seek dialog is showing; progressRunnable stops advancing seekProgress so
     * the swipe alone moves the position.
     */
    protected boolean seeking = false;
    /**
     * True once a seek has left the live edge; resetProgressAndTime and the fullscreen switch use
     * it to choose between keeping seekProgress and snapping to max.
     */
    protected boolean timeShifted = false;

    protected TextView backLiveView;
    protected TextView backTimeView;
    protected TextView rePlayView;

    private ProgressChangeListener changeListener;
    private RetryListener retryListener;
    /**
     * Swipe distance recorded by showProgressDialog; dismissProgressDialog reports a seek only
     * when this is non-zero, and then clears it.
     */
    private float dragDelta = 0;
    /**
     * Swipe pixels per second of seek, so a 50-pixel deltaX moves the position by one second.
     */
    public static final int SWIPE_SEEK_SCALE = 50;

    //滚动进度条
    private Handler handler = new Handler();
    /**
     * One-second tick for live mode. It updates the total-time text and the bar max to the elapsed
     * seconds and, when not seeking, steps seekProgress by one so the offset from the live edge
     * stays fixed. Example: with startTime ten minutes ago, max is 600; at seekProgress 540 the
     * offset is 60, and one tick later max 601 and seekProgress 541 keep it at 60.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            mTotalTimeTextView.setText(formatTime((System.currentTimeMillis() - startTime) / 1000));
            mProgressBar.setMax((int) (System.currentTimeMillis() - startTime) / 1000);
            mProgressBar.setSecondaryProgress((int) (System.currentTimeMillis() - startTime));
            if (!seeking) {
                seekProgress++;
                Log.e("tsplayer", "repeat progress:" + seekProgress + ", max:" + mProgressBar.getMax());
                mProgressBar.setProgress(seekProgress);
                mProgressBar.setSecondaryProgress(mProgressBar.getMax());
            }
            // The chain continues only through this call; removing the handler's callbacks, as
            // setStartTime and stopProgressUpdates do, ends it.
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
     * In live mode, buffering percentages are dropped instead of being passed to the base player,
     * because progressRunnable drives the bar.
     */
    @Override
    public void onBufferingUpdate(int percent) {
        if (!isLiving)
            super.onBufferingUpdate(percent);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        // The preparing UI keeps the start button and thumbnail visible and hides the replay view.
        changeUiToPreparingShow();
    }

    //联动滚动且非全屏时，禁止父容器拦截触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (linkScroll && !isIfCurrentIsFullscreen())
            getParent().requestDisallowInterceptTouchEvent(true);

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Runs on leaving fullscreen, with gsyVideoPlayer being the fullscreen instance. Its dialogs
     * are closed before the base restores this view. Its progressRunnable chain is then stopped,
     * and its live state is copied back so this view resumes the same position and mode.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        TimeShiftingVideoView player = (TimeShiftingVideoView)gsyVideoPlayer;
        player.dismissProgressDialog();
        player.dismissVolumeDialog();
        player.dismissBrightnessDialog();

        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        if (gsyVideoPlayer != null) {
            TimeShiftingVideoView gsyBaseVideoPlayer = (TimeShiftingVideoView) gsyVideoPlayer;
            gsyBaseVideoPlayer.stopProgressUpdates();
            linkScroll = gsyBaseVideoPlayer.linkScroll;
            mListItemRect = gsyBaseVideoPlayer.mListItemRect;
            mListItemSize = gsyBaseVideoPlayer.mListItemSize;
            isLiving = gsyBaseVideoPlayer.isLiving;
            startTime = gsyBaseVideoPlayer.startTime;
            seekProgress = gsyBaseVideoPlayer.seekProgress;
            seeking = gsyBaseVideoPlayer.seeking;
            timeShifted = gsyBaseVideoPlayer.timeShifted;

            // The back-to-live button is shown only for live playback, and only while behind the
            // live edge.
            if(isLiving){
                if(timeShifted){
                    setViewShowState(backLiveView, VISIBLE);
                }else{
                    setViewShowState(backLiveView, GONE);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_timeshifting_video_layout;
    }

    /**
     * Builds the fullscreen player through the base class, then copies the live fields and the
     * progress listener to it; the retry listener is not copied. In live mode the new player's
     * base timer is cancelled and max is set to the elapsed seconds. Progress is restored to
     * seekProgress when time-shifted, or to the live edge otherwise, and the new player's own tick
     * is started. In on-demand mode, any pending tick on it is removed.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        //大图播放按钮图片交互，大图需要继承当前小图的截图
        Bitmap bitmap = null;
        // The frame is captured before the switch so it can serve as the new player's thumbnail;
        // without a texture view the bitmap stays null and the thumbnail is left empty.
        if (mTextureView != null) {
            bitmap = mTextureView.f();
        }
        TimeShiftingVideoView gsyBaseVideoPlayer = (TimeShiftingVideoView) super.startWindowFullscreen(context, actionBar, statusBar);
        gsyBaseVideoPlayer.linkScroll = linkScroll;
        gsyBaseVideoPlayer.mListItemRect = mListItemRect;
        gsyBaseVideoPlayer.mListItemSize = mListItemSize;
        gsyBaseVideoPlayer.isLiving = isLiving;
        gsyBaseVideoPlayer.startTime = startTime;
        gsyBaseVideoPlayer.seekProgress = seekProgress;
        gsyBaseVideoPlayer.seeking = seeking;
        gsyBaseVideoPlayer.timeShifted = timeShifted;
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gsyBaseVideoPlayer.setThumbImageView(imageView);
        imageView.setImageBitmap(bitmap);//设置当前小图的截图到图片上
        if(isLiving){
            setViewShowState(gsyBaseVideoPlayer.mCurrentTimeTextView, GONE);
            gsyBaseVideoPlayer.cancelProgressTimer();
            gsyBaseVideoPlayer.mProgressBar.setMax((int) ((System.currentTimeMillis() - gsyBaseVideoPlayer.startTime) / 1000));

            if(gsyBaseVideoPlayer.timeShifted){
                setViewShowState(gsyBaseVideoPlayer.backLiveView, VISIBLE);
                gsyBaseVideoPlayer.mProgressBar.setProgress(gsyBaseVideoPlayer.seekProgress);
            }else{
                setViewShowState(gsyBaseVideoPlayer.backLiveView, GONE);
                gsyBaseVideoPlayer.mProgressBar.setProgress((int) ((System.currentTimeMillis() - gsyBaseVideoPlayer.startTime) / 1000));
            }
            gsyBaseVideoPlayer.scheduleProgressUpdate();
        }else{
            gsyBaseVideoPlayer.stopProgressUpdates();
        }

        gsyBaseVideoPlayer.changeListener = this.changeListener;
        return gsyBaseVideoPlayer;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.player_custom_enlarge;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.player_custom_shrink;
    }

    /**
     * Copies the same live state as the fullscreen switch; both players must be
     * TimeShiftingVideoView, or the casts throw ClassCastException.
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        TimeShiftingVideoView sf = (TimeShiftingVideoView)from;
        TimeShiftingVideoView st= (TimeShiftingVideoView)to;
        st.linkScroll = sf.linkScroll;
        st.mListItemRect = sf.mListItemRect;
        st.mListItemSize = sf.mListItemSize;
        st.isLiving = sf.isLiving;
        st.startTime = sf.startTime;
        st.seekProgress = sf.seekProgress;
        st.seeking = sf.seeking;
        st.timeShifted = sf.timeShifted;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        backLiveView = findViewById(R.id.backLive);
        backTimeView = findViewById(R.id.backTime);
        rePlayView = findViewById(R.id.rePlay);
        // The replay click only forwards to retryListener, and does nothing when none is set.
        rePlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(retryListener != null){
                    retryListener.onRetry();
                }
            }
        });
        // Back-to-live starts hidden until a seek moves off the live edge.
        setViewShowState(backLiveView, GONE);

        // Posted so that it runs after this init returns, replacing any gestureDetector assigned
        // earlier. Single taps toggle the controls only when no position, volume or brightness
        // gesture is active; double taps go to touchDoubleUp, and long presses only log.
        post(new Runnable() {
            public void run() {
                TimeShiftingVideoView.this.gestureDetector = new GestureDetector(TimeShiftingVideoView.this.getContext().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                    public boolean onDoubleTap(MotionEvent e) {
                        TimeShiftingVideoView.this.touchDoubleUp();
                        return super.onDoubleTap(e);
                    }
                    public void onLongPress(MotionEvent e) {
                        super.onLongPress(e);
                        Debuger.printfError("555a", "0000000000000000000000");
                    }
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (!TimeShiftingVideoView.this.mChangePosition && !TimeShiftingVideoView.this.mChangeVolume && !TimeShiftingVideoView.this.mBrightness) {
                            TimeShiftingVideoView.this.onClickUiToggle();
                        }
                        Debuger.printfError("555a", "9999999999999999999999");
                        return super.onSingleTapConfirmed(e);
                    }
                });
            }
        });

        // Jumps to the live edge: the bar and seekProgress move to max, the button hides and the
        // listener gets an offset of 0. timeShifted is cleared only when a listener is set.
        backLiveView.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                mProgressBar.setProgress(mProgressBar.getMax());
                mProgressBar.setSecondaryProgress(mProgressBar.getMax());

                seekProgress = mProgressBar.getProgress();
                if(isLiving){
                    seekProgress = mProgressBar.getMax();
                }
                setViewShowState(backLiveView, GONE);

                if(changeListener != null){
                    changeListener.onProgressChange(0);
                    timeShifted = false;
                }
            }
        });
    }

    /**
     * Each changeUi override re-shows the start button, and most also re-show the thumbnail
     * layout, after the base state change has run.
     */
    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    /**
     * On-demand completion shows the top bar and replay view and hides the bottom bar; live
     * streams keep the base completion UI.
     */
    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        if(!isLiving){
            setViewShowState(mTopContainer, VISIBLE);
            setViewShowState(rePlayView, VISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
        }
    }

    /**
     * The bottom controls return in the normal state, undoing the INVISIBLE that on-demand
     * completion sets.
     */
    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mBottomContainer, VISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }

    /**
     * Also hides the replay view, including after errors, since onError calls this method.
     */
    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(rePlayView, GONE);
    }

    /**
     * Ends a swipe seek in live mode: auto-advance resumes and, if the swipe moved and a listener
     * is set, the offset max minus seekProgress is reported, dragDelta is reset and timeShifted is
     * set. Example: max 600 and seekProgress 540 report 60. showProgressDialog also calls this
     * method when a swipe reaches either end of the bar.
     */
    @Override
    protected void dismissProgressDialog() {
        super.dismissProgressDialog();

        if(isLiving) {
            seeking = false;
            if (changeListener != null && dragDelta != 0) {
                changeListener.onProgressChange(mProgressBar.getMax() - seekProgress);
                dragDelta = 0;
                timeShifted = true;
            }
        }
    }

    /**
     * While the user drags, backTimeView shows how far the thumb is from the bar's end; max 600
     * and progress 480 show 00:02:00.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
        if(fromUser) {
            setViewShowState(backTimeView, VISIBLE);
            backTimeView.setText(formatTime(seekBar.getMax() - progress));
        }
    }

    /**
     * In live mode the released position becomes seekProgress. At max the player returns to live
     * with offset 0; otherwise back-to-live is shown and max minus progress is reported.
     * timeShifted changes only when a listener is set. On-demand playback uses the base seek.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        setViewShowState(backTimeView, GONE);
        if(isLiving) {
            updatePauseCover();
            seekProgress = seekBar.getProgress();
            seeking = false;
            if(seekProgress == seekBar.getMax()){
                setViewShowState(backLiveView, GONE);
                if(changeListener != null){
                    changeListener.onProgressChange(0);
                    timeShifted = false;
                }
            }else{
                setViewShowState(backLiveView, VISIBLE);
                int max = seekBar.getMax();
                if(changeListener != null){
                    timeShifted = true;
                    changeListener.onProgressChange(max - seekBar.getProgress());
                }
            }
        }else{
            super.onStopTrackingTouch(seekBar);
        }
    }

    /**
     * Records deltaX for dismissProgressDialog. In live mode it then turns the swipe into a seek:
     * seeking pauses auto-advance, the total-time label is hidden, and each call moves
     * seekProgress by the absolute deltaX divided by 50. The compound assignment truncates toward
     * zero, so from 100 a deltaX of 120 gives 102, but a deltaX of -120 gives 97.
     */
    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        dragDelta = deltaX;
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
        if(isLiving){
            changeUiToPlayingShow();
            seeking = true;
            mDialogTotalTime.setTextColor(Color.parseColor("#FFFFFF"));
            mDialogSeekTime.setTextColor(Color.parseColor("#FFFFFF"));
            mDialogTotalTime.setVisibility(GONE);

            float delta = Math.abs(deltaX);

            if(deltaX >= 0) {
                seekProgress += delta / SWIPE_SEEK_SCALE;
            }else{
                seekProgress -= delta / SWIPE_SEEK_SCALE;
            }

            // Reaching either end clamps the value and ends the swipe at once through
            // dismissProgressDialog, which reports offset 0 at max and offset max at 0. Between
            // the ends, the back-to-live button stays shown.
            if(seekProgress >= mProgressBar.getMax()){
                seekProgress = mProgressBar.getMax();
                setViewShowState(backLiveView, GONE);
                dismissProgressDialog();
            }else if(seekProgress <= 0) {
                seekProgress = 0;
                setViewShowState(backLiveView, VISIBLE);
                dismissProgressDialog();
            }else{
                setViewShowState(backLiveView, VISIBLE);
            }

            // The dialog shows the offset behind live with a leading minus; max 600 and
            // seekProgress 540 give -00:01:00.
            mDialogSeekTime.setText("-" + formatTime(mProgressBar.getMax() - seekProgress));
            mProgressBar.setProgress(seekProgress);
        }else{
            mDialogTotalTime.setVisibility(VISIBLE);
        }
    }

    /**
     * Outside fullscreen the base image update runs first. Then, in every mode, the start button
     * gets the pause selector while playing and the play selector in any other state, including
     * error.
     */
    @Override
    protected void updateStartImage() {
        if(!mIfCurrentIsFullscreen) {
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
     * Live mode snaps to the live edge only when not time-shifted, so a time-shifted position
     * survives a reset; on-demand playback uses the base reset.
     */
    @Override
    protected void resetProgressAndTime() {
        if(!isLiving) {
            super.resetProgressAndTime();
        }else{
            if(!timeShifted){
                mProgressBar.setProgress(mProgressBar.getMax());
                mProgressBar.setSecondaryProgress(mProgressBar.getMax());
                seekProgress = mProgressBar.getProgress();
            }
        }

    }

    /**
     * Live mode cancels the base timer instead of starting it, because progressRunnable drives the
     * bar from startTime.
     */
    @Override
    protected void startProgressTimer() {
        if(!isLiving) {
            super.startProgressTimer();
        }else{
            cancelProgressTimer();
        }
    }

    /**
     * start is epoch milliseconds. Each call restarts progressRunnable, and it then repeats
     * every second.
     */
    public void setStartTime(long start) {
        startTime = start;
        // Removing first keeps a single chain; otherwise each call would add another tick, and
        // seekProgress would advance several steps per second.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        // Max is set immediately from the elapsed seconds; the runnable posted above runs later on
        // the handler's looper, not inside this call.
        mProgressBar.setMax((int) ((System.currentTimeMillis() - start) / 1000));
    }

    /**
     * Turning live off hides back-to-live, shows the current-time label and cancels the progress
     * timer. Turning it on hides that label and passes a two-entry option list, labelled
     * dns_cache_clear with 1 and dns_cache_timeout with -1, to d_2.l().a.
     */
    public void setIsLiving(boolean isLiving) {
        this.isLiving = isLiving;
        if(!isLiving){
            setViewShowState(backLiveView, GONE);
            setViewShowState(mCurrentTimeTextView, VISIBLE);
            cancelProgressTimer();
        }else{
            setViewShowState(mCurrentTimeTextView, GONE);
            //清除dns缓存并设置dns缓存超时
            int cache_dns=1;
            c_2 dns_cache_clear=new c_2(1,"dns_cache_clear",cache_dns);
            c_2 dns_cache_timeout=new c_2(1,"dns_cache_timeout", -1);
            List<c_2> httpDnsOptions = new ArrayList<>();
            httpDnsOptions.add(dns_cache_clear);
            httpDnsOptions.add(dns_cache_timeout);
            d_2.l().a(httpDnsOptions);
        }
    }

    /**
     * Clears every callback and message on this view's handler, which here carries only
     * progressRunnable. The tick stays stopped until setStartTime or the fullscreen switch posts
     * it again.
     */
    public void stopProgressUpdates() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setChangeListener(ProgressChangeListener listener){
        changeListener = listener;
    }

    public void setLinkScroll(boolean linkScroll) {
        this.linkScroll = linkScroll;
    }

    /**
     * seekDuration is in seconds behind the live edge (max minus position); 0 means return to
     * live.
     */
    public interface ProgressChangeListener{
        void onProgressChange(int seekDuration);
    }

    public interface RetryListener {
        void onRetry();
    }

    public void setOnRetryListener(RetryListener listener){
        retryListener = listener;
    }

    /**
     * The one-second delay matches the one-step increment of seekProgress per tick.
     */
    private void scheduleProgressUpdate() {
        handler.postDelayed(progressRunnable, 1000);
    }

    /**
     * Formats seconds as HH:MM:SS, padding each part below 10 with a zero. Example: 3725 gives hrs
     * 1, min (3725 - 3600) / 60 = 2 and sec 5, so the result is 01:02:05. Hours are not capped, so
     * 360000 gives 100:00:00.
     */
    private String formatTime(long seconds){
        int hrs = seconds >= 3600 ? (int)(seconds / 3600) : 0;
        int min = (int)((seconds - hrs * 60 * 60) / 60);
        int sec  = (int)(seconds % 60);
        return (hrs < 10 ? "0" + hrs : hrs) +
                ":" +
                (min < 10 ? "0" + min : min) +
                ":" +
                (sec < 10 ? "0" + sec : sec);
    }
}
