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
     * video (re)starts playing.
     */
    public interface PlayListener {
        void onPlay();

        void onComplete();

        default void onPlayStart() {
        }

        default void onPlayStop() {
        }
    }

    private PlayListener playListener;

    public VideoPlayerStandard(Context context) {
        super(context);
    }

    public VideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayLisenter(PlayListener listener) {
        this.playListener = listener;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        if (playListener != null) {
            playListener.onPlayStart();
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
            playListener.onPlayStop();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        if (playListener != null) {
            playListener.onPlayStop();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (playListener != null) {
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
