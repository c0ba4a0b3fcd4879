/*
 * Adapts the GSYVideoPlayer standard player for short-video screens, using a layout with no
 * controls. Each UI-state hook calls the base version first and then hides the thumbnail cover,
 * and the start button is shown only for the pause and playing-clear states. startPlay sets the
 * state before clicking the start button to drive playback. Pause and resume save and restore
 * mCurrentPosition. Surface double taps and drag gestures are turned off.
 */
package com.evterio.shortvideo.widget;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.evterio.shortvideo.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SmallVideoPlayer extends StandardGSYVideoPlayer {

    public SmallVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SmallVideoPlayer(Context context) {
        super(context);
    }

    public SmallVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * The state is set before performClick, so the start button's click handling reads PAUSE if
     * the player was paused and PLAYING in every other case.
     */
    public void startPlay() {
        if(mCurrentState == CURRENT_STATE_PAUSE){
            setStateAndUi(CURRENT_STATE_PAUSE);
        }else {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
        mStartButton.performClick();
    }


    /**
     * Used by callers to tell whether playback is paused.
     */
    public boolean isPausedState(){
        return mCurrentState == CURRENT_STATE_PAUSE;
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        // Each changeUiTo* override runs super first so that the visibility calls after it
        // override whatever the base class set.
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // In the idle state the start button is hidden, and the cover keeps whatever visibility
        // init gave it.
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // Pause is one of the two states in which the start button is visible and clickable; the
        // other is playing-clear.
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setClickable(true);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setClickable(true);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        // While playing with controls shown, the button is hidden and also made unclickable, so a
        // tap where it sits does nothing.
        mStartButton.setClickable(false);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
    }

    @Override
    protected void touchDoubleUp() {
    }

    @Override
    public int getLayoutId() {
        // Layout with no visible controls, used in place of the standard control bar.
        return R.layout.sv_empty_control_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        setViewShowState(mStartButton, INVISIBLE);
        // The cover is shown only if the layout provides it and the state is -1, NORMAL or ERROR.
        // Every other state leaves it as the base init set it.
        if(mThumbImageViewLayout != null && (mCurrentState == -1
                || mCurrentState == CURRENT_STATE_NORMAL
                || mCurrentState == CURRENT_STATE_ERROR
                )){
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }

    }



    @Override
    public void onVideoPause() {
        // A pause during preparation is only recorded in mPauseBeforePrepared, since there is no
        // playback to pause yet.
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        }
        try {
            // Only pauses when the manager reports playing. The state and position are stored
            // before the pause call; any exception is printed and ignored.
            if (getGSYVideoManager() != null && getGSYVideoManager().isPlaying()) {
                setStateAndUi(CURRENT_STATE_PAUSE);
                mCurrentPosition = getGSYVideoManager().getCurrentPosition();
                if (getGSYVideoManager() != null)
                    getGSYVideoManager().pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoResume() {
        // The no-argument resume always seeks back to the saved position.
        onVideoResume(true);
    }

    @Override
    public void onVideoResume(boolean seek) {
        // The pending pause-before-prepared flag is cleared on every resume, whatever the state.
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            try {
                // Resumes only from PAUSE with a saved position above 0. Paused at 12000 ms, it
                // seeks to 12000, starts, sets PLAYING, asks for transient music audio focus
                // unless mReleaseWhenLossAudio is set, then resets the position to 0.
                if (mCurrentPosition > 0 && getGSYVideoManager() != null) {
                    if (seek) {
                        getGSYVideoManager().seekTo(mCurrentPosition);
                    }
                    getGSYVideoManager().start();
                    setStateAndUi(CURRENT_STATE_PLAYING);
                    if (mAudioManager != null && !mReleaseWhenLossAudio) {
                        mAudioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                    }
                    mCurrentPosition = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        // After the base move handling, the position, volume and brightness flags it may have set
        // are cleared, so drags on the surface change none of them.
        mChangePosition = false;
        mChangeVolume = false;
        mBrightness = false;
    }

    @Override
    protected void updateStartImage() {
        // The pause-selector drawable appears only while playing; error and every other state show
        // the play icon.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.sv_shortvideo_play_icon);
            } else {
                imageView.setImageResource(R.drawable.sv_shortvideo_play_icon);
            }
        }
    }

}
