/*
 * Wraps the standard JiaoZi player so a single PlayListener hears its state changes: each override
 * calls the parent first, then forwards to the listener if one is set. A stop is reported through
 * onPlayStop from three paths, pause, reset to normal and error, with pause and error each sending
 * their own callback first. The tv flag, set by setTv, changes only the seek-dialog override and
 * nothing in the listener path.
 */
package com.evterio.base.ui.player;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The app's embedded video player: the standard JiaoZi player that tells a PlayListener when a
 * video starts (is being prepared), plays, stops (paused, reset or failed) and completes.
 */
public class VideoPlayerStandard extends JZVideoPlayerStandard {

    /**
     * Playback events. onPlayStart comes once per start from the beginning, onPlay each time the
     * video (re)starts playing; onPause and onError come before the onPlayStop of a pause or a
     * failure.
     */
    public interface PlayListener {
        void onPlay();

        void onComplete();

        /**
         * The default bodies let a listener implement only onPlay and onComplete.
         */
        default void onPlayStart() {
        }

        default void onPrepared() {
        }

        default void onPlayStop() {
        }

        default void onPause() {
        }

        default void onError() {
        }
    }

    private PlayListener playListener;
    /**
     * False by default, so the parent's seek dialog is used unless setTv(true) is called.
     */
    private boolean tv;

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayLisenter(PlayListener listener) {
        this.playListener = listener;
    }

    /**
     * In TV mode the player shows a live channel, which has no position to seek to: a sideways
     * drag over the picture neither shows the seek dialog nor seeks.
     */
    public void setTv(boolean tv) {
        this.tv = tv;
    }

    @Override
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        if (tv) {
            // Resets the inherited mChangePosition flag and skips the parent's dialog; outside TV
            // mode the parent call runs unchanged.
            mChangePosition = false;
            return;
        }
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (playListener != null) {
            playListener.onPlayStart();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (playListener != null) {
            playListener.onPrepared();
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (playListener != null) {
            playListener.onPlay();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if (playListener != null) {
            // onPause is sent before onPlayStop so a listener can tell a pause apart from the
            // other stops.
            playListener.onPause();
            playListener.onPlayStop();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (playListener != null) {
            // Only onPlayStop here, so a reset reaches the listener as a stop with no pause or
            // error before it.
            playListener.onPlayStop();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (playListener != null) {
            playListener.onError();
            playListener.onPlayStop();
        }
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (playListener != null) {
            playListener.onComplete();
        }
    }
}
