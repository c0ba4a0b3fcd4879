/*
 * Extends the standard JiaoZi player in two ways: backView, a public handle to the inherited
 * backButton that setUp forces visible in every screen mode, and a PlayListener fired after three
 * inherited state callbacks. Each callback runs the parent's handling first, so the listener sees
 * the player already in its new state. With no listener set, the overrides behave like the parent.
 */
package com.evterio.base.ui.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * Standard JiaoZi player whose back button (backView) shows in the normal screen too, not only in
 * full screen, for a detail page whose top is the player. Its PlayListener hears when the video is
 * prepared (onReady), plays and completes.
 */
public class PlayerStandardShowBack extends JZVideoPlayerStandard {

    public interface PlayListener {
        void onPlay();

        void onReady();

        void onComplete();
    }

    /**
     * The back button; the page sets its click listener and position.
     */
    public View backView;
    private PlayListener playListener;

    public PlayerStandardShowBack(Context context) {
        super(context);
    }

    public PlayerStandardShowBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Assigned after super.init, so backView and backButton are the same view.
        backView = backButton;
    }

    public void setPlayLisenter(PlayListener listener) {
        this.playListener = listener;
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // Set after super.setUp, so it wins over whatever visibility that call left on the button.
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if (playListener != null) {
            playListener.onReady();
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
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (playListener != null) {
            playListener.onComplete();
        }
    }
}
