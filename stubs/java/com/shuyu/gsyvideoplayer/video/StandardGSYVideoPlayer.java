// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer), which no
// registry serves in a support-library build: the widget side of a player view, only as far as
// this app's subclasses and callers use it.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.Locale;

/**
 * Player view with a start button, a cover, a loading mark, a bottom bar (seek bar, current and
 * total time) and the video surface. They are taken from the layout {@link #getLayoutId()} by the
 * ids start, thumb, loading, layout_bottom, progress, current, total and surface_container;
 * those the layout lacks are built here. The layout may add a top bar (layout_top) with back and
 * title, a full-screen button (fullscreen) and a lock button (lock_screen). A tap shows or hides
 * the controls, a double tap plays or pauses, a sideways drag seeks (showing the target time in a
 * dialog), a vertical drag on the right changes the volume and on the left the brightness.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private static final int HIDE_CONTROLS_MS = 2500;
    private static final int PROGRESS_MS = 300;

    // Assigned in init(), which runs from the super constructor: these fields take no
    // initializers, which would run afterwards and undo it.
    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mBottomContainer;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mTopContainer;
    protected ProgressBar mBottomProgressBar;
    protected View mLockScreen;
    /** The frame shown while paused, taken by {@link #initCover()}. */
    protected Bitmap mFullPauseBitmap;
    protected TextView mTitleTextView;
    protected View mBackButton;
    protected View mFullscreenButton;
    protected View mThumbImageView;
    protected TextView mDialogSeekTime;
    protected TextView mDialogTotalTime;
    protected Dialog mProgressDialog;
    protected boolean mIsTouchWiget;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;
    protected float mSeekRatio;
    protected LockClickListener mLockClickListener;
    protected GestureDetector gestureDetector;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected int mThreshold;
    private boolean controlsShown;
    private float downX;
    private float downY;
    private long seekTimePosition;
    private int downVolume;
    private float downBrightness;
    private Runnable hideControls;
    private Runnable progressTick;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The layout holding the widgets; 0 builds them all here. */
    public int getLayoutId() {
        // The stub returns 0, so every widget is built in code unless a subclass names a layout;
        // the library returns its own standard player layout here.
        return 0;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mThreshold = (int) (30 * context.getResources().getDisplayMetrics().density);

        mTextureViewContainer = find("surface_container");
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mThumbImageViewLayout = find("thumb");
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new RelativeLayout(context);
            addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mLoadingProgressBar = find("loading");
        if (mLoadingProgressBar == null) {
            mLoadingProgressBar = new ProgressBar(context);
            addView(mLoadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        mStartButton = find("start");
        if (mStartButton == null) {
            mStartButton = new ImageView(context);
            addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        mBottomContainer = find("layout_bottom");
        mProgressBar = find("progress");
        mCurrentTimeTextView = find("current");
        mTotalTimeTextView = find("total");
        mTopContainer = find("layout_top");
        mTitleTextView = find("title");
        mBackButton = find("back");
        mFullscreenButton = find("fullscreen");
        mIsTouchWiget = true;
        mSeekRatio = 1;
        mBottomProgressBar = find("bottom_progressbar");
        final View lockButton = find("lock_screen");
        mLockScreen = lockButton;
        if (lockButton != null) {
            lockButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the flag and the button's selected state change here; the library also
                    // swaps the lock icon and, on locking, hides the other controls.
                    mLockCurScreen = !mLockCurScreen;
                    lockButton.setSelected(mLockCurScreen);
                    if (mLockClickListener != null) {
                        mLockClickListener.onClick(v, mLockCurScreen);
                    }
                }
            });
        }

        mStartButton.setOnClickListener(this);
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(this);
        }
        hideControls = new Runnable() {
            @Override
            public void run() {
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    hideAllWidget();
                    controlsShown = false;
                }
            }
        };
        progressTick = new Runnable() {
            @Override
            public void run() {
                if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                    showProgress();
                    postDelayed(this, PROGRESS_MS);
                }
            }
        };
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onClickUiToggle();
                return true;
            }
        });
        mTextureViewContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onSurfaceTouch(event);
            }
        });
        addTextureView(mTextureViewContainer);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** Seeks to where the seek bar was let go. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = GSYVideoManager.instance().getDuration();
        if (isCurrentPlayer() && duration > 0) {
            getGSYVideoManager().seekTo(duration * seekBar.getProgress() / 100);
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mProgressBar != null && percent >= 0 && percent <= 100) {
            mProgressBar.setSecondaryProgress(percent);
        }
    }

    @Override
    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    @Override
    public View getBackButton() {
        return mBackButton;
    }

    @Override
    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    @Override
    public View getThumbImageView() {
        return mThumbImageView;
    }

    @Override
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    @Override
    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    /** Whether full screen shows the lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        View lockButton = find("lock_screen");
        if (lockButton != null) {
            lockButton.setVisibility(needLockFull && mIfCurrentIsFullscreen ? VISIBLE : GONE);
        }
    }

    /** How much slower than the finger a sideways drag seeks. */
    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio <= 0 ? 1 : seekRatio;
    }

    @Override
    protected void cloneParams(com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer from,
            com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        StandardGSYVideoPlayer sf = (StandardGSYVideoPlayer) from;
        StandardGSYVideoPlayer st = (StandardGSYVideoPlayer) to;
        st.mIsTouchWiget = sf.mIsTouchWiget;
        st.mSeekRatio = sf.mSeekRatio;
        st.mLockClickListener = sf.mLockClickListener;
        st.setNeedLockFull(sf.mNeedLockFull);
        if (st.mTitleTextView != null) {
            st.mTitleTextView.setText(sf.mTitle);
        }
    }

    @Override
    public boolean setUpLazy(String url, boolean cacheWithPlay, java.io.File cachePath, java.util.Map<String, String> mapHeadData, String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        return super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    /** Hands the frame on screen to listener. */
    public void taskShotPic(GSYVideoShotListener listener) {
        Bitmap bitmap = mTextureView != null && mTextureView.isAvailable() ? mTextureView.getBitmap() : null;
        if (bitmap != null) {
            listener.getBitmap(bitmap);
        }
    }

    /** Shows the target of a sideways drag: the time to seek to over the total time. */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // This stub ignores deltaX, seekTimePosition and totalTimeDuration and shows the two times
        // in a plain dialog; the library shows a styled dialog, with a forward or backward arrow
        // chosen by the sign of deltaX and a progress bar filled from the two durations.
        if (mProgressDialog == null) {
            LinearLayout box = new LinearLayout(getContext());
            mDialogSeekTime = new TextView(getContext());
            mDialogTotalTime = new TextView(getContext());
            box.addView(mDialogSeekTime);
            box.addView(mDialogTotalTime);
            mProgressDialog = new Dialog(getContext());
            mProgressDialog.setContentView(box);
        }
        mDialogSeekTime.setText(seekTime);
        mDialogTotalTime.setText(" / " + totalTime);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /** Volume changes show no dialog here, so there is none to close. */
    protected void dismissVolumeDialog() {
    }

    /** Brightness changes show no dialog here, so there is none to close. */
    protected void dismissBrightnessDialog() {
    }

    /** Takes the video's current frame as the pause cover. */
    protected void initCover() {
        if (mTextureView != null && mTextureView.isAvailable()) {
            mFullPauseBitmap = mTextureView.getBitmap();
        }
    }

    /** The paused frame stays on the video surface, so there is no cover to redraw. */
    protected void updatePauseCover() {
    }

    /** Starts moving the seek bar and the times with the video. */
    protected void startProgressTimer() {
        post(progressTick);
    }

    protected void cancelProgressTimer() {
        removeCallbacks(progressTick);
    }

    /** Puts the seek bar and the times back to the start. */
    protected void resetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(formatTime(0));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(formatTime(0));
        }
    }

    /** Puts view in the cover area, in place of any earlier cover. */
    public void setThumbImageView(View view) {
        mThumbImageView = view;
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        removeCallbacks(hideControls);
        cancelProgressTimer();
        controlsShown = true;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                resetProgressAndTime();
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                postDelayed(hideControls, HIDE_CONTROLS_MS);
                startProgressTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                startProgressTimer();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
        updateStartImage();
    }

    @Override
    protected void updateStartImage() {
        // The stub uses the system play and pause icons; the library sets its own drawables here.
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** Start button: plays a new or finished video, pauses a playing one, resumes a paused one. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE || mCurrentState == -1) {
            // The stub starts playing on any network; the library first asks the user when a
            // remote video would play off Wi-Fi and its Wi-Fi tip is on.
            startPlayLogic();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartIcon(mUrl, mTitle, this);
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentPosition = getGSYVideoManager().getCurrentPosition();
            // The callback is not told of pausing or resuming in this stub; the library reports
            // them through onClickStop and onClickResume, or their full-screen forms.
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            getGSYVideoManager().start();
            mCurrentPosition = 0;
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Double tap on the surface: as the start button. */
    protected void touchDoubleUp() {
        clickStartIcon();
    }

    /** A tap on the video: shows the controls if hidden, else hides them. */
    protected void onClickUiToggle() {
        removeCallbacks(hideControls);
        if (controlsShown) {
            controlsShown = false;
            switch (mCurrentState) {
                case CURRENT_STATE_PREPAREING:
                    changeUiToPrepareingClear();
                    break;
                case CURRENT_STATE_PLAYING:
                    changeUiToPlayingClear();
                    break;
                case CURRENT_STATE_PLAYING_BUFFERING_START:
                    changeUiToPlayingBufferingClear();
                    break;
                case CURRENT_STATE_AUTO_COMPLETE:
                    changeUiToCompleteClear();
                    break;
                default:
                    changeUiToClear();
                    break;
            }
        } else {
            setStateAndUi(mCurrentState);
        }
    }

    private boolean onSurfaceTouch(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                downVolume = mAudioManager == null ? 0 : mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                downBrightness = currentBrightness();
                break;
            case MotionEvent.ACTION_MOVE:
                if ((!mIsTouchWiget && !mIfCurrentIsFullscreen) || mLockCurScreen) {
                    break;
                }
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                    touchSurfaceMoveFullLogic(Math.abs(deltaX), Math.abs(deltaY));
                }
                touchSurfaceMove(deltaX, deltaY, event.getY());
                break;
            case MotionEvent.ACTION_UP:
                dismissProgressDialog();
                if (mChangePosition && isCurrentPlayer()) {
                    getGSYVideoManager().seekTo(seekTimePosition);
                }
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** The start button starts, pauses or resumes the video. */
    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        }
    }

    /** Hides the controls while the video plays. */
    protected void hideAllWidget() {
        changeUiToPlayingClear();
    }

    /** The thin progress bar at the bottom; null keeps the one it has. */
    public void setBottomProgressBarDrawable(android.graphics.drawable.Drawable drawable) {
        if (mBottomProgressBar != null && drawable != null) {
            mBottomProgressBar.setProgressDrawable(drawable);
        }
    }

    /** Decides from the first drag distance which gesture it is. */
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            if (absDeltaX >= mThreshold) {
                mChangePosition = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
            } else if (downX < getWidth() * 0.5f) {
                mBrightness = true;
            } else {
                mChangeVolume = true;
            }
        }
    }

    /** A drag on the video: seeks, or changes the volume or brightness, as the gesture began. */
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        if (mChangePosition) {
            long duration = GSYVideoManager.instance().getDuration();
            long position = getGSYVideoManager().getCurrentPosition() + (long) (deltaX * duration / width / mSeekRatio);
            seekTimePosition = Math.max(0, Math.min(duration, position));
            showProgressDialog(deltaX, formatTime(seekTimePosition), (int) seekTimePosition, formatTime(duration), (int) duration);
        } else if (mChangeVolume && mAudioManager != null) {
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = downVolume + (int) (-deltaY * 3 * max / height);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
        } else if (mBrightness && getContext() instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            lp.screenBrightness = Math.max(0.01f, Math.min(1f, downBrightness - deltaY * 3 / height));
            ((Activity) getContext()).getWindow().setAttributes(lp);
        }
    }

    private float currentBrightness() {
        if (getContext() instanceof Activity) {
            float value = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            return value < 0 ? 0.5f : value;
        }
        return 0.5f;
    }

    private void showProgress() {
        if (!isCurrentPlayer()) {
            return;
        }
        long position = getGSYVideoManager().getCurrentPosition();
        long duration = GSYVideoManager.instance().getDuration();
        // Only the seek bar and the times move in this stub; the library moves the thin bottom
        // progress bar along with them.
        if (mProgressBar != null && duration > 0) {
            mProgressBar.setProgress((int) (position * 100 / duration));
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(formatTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(formatTime(duration));
        }
    }

    /**
     * Minutes run past 59 in this stub: 3725000 ms gives 3725 s, shown as "62:05". The library
     * adds hours once there are any and shows "1:02:05".
     */
    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    // ---- how each state shows ----

    protected void changeUiToNormal() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    /** Paused with the controls hidden: only the picture shows. */
    protected void changeUiToPauseClear() {
        changeUiToClear();
    }

    protected void changeUiToPauseShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    protected void changeUiToError() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    protected void changeUiToClear() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    protected void changeUiToCompleteClear() {
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    protected void changeUiToPlayingClear() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    protected void changeUiToPrepareingClear() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    protected void changeUiToPlayingBufferingClear() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }
}
