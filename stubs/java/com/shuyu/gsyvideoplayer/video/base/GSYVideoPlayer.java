// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer), which no
// registry serves in a support-library build: only the members this app calls.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

/**
 * A player view as its callers see it: the one on screen is {@link #getCurrentPlayer()}.
 */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The cover shown before and after the video. */
    public abstract View getThumbImageView();

    /** Whether drags on the video seek, and change volume and brightness, outside full screen too. */
    public abstract void setIsTouchWiget(boolean isTouchWiget);

    public abstract void setLockClickListener(LockClickListener lockClickListener);

    /** The full-screen player while in full screen, else this one. */
    public GSYVideoPlayer getCurrentPlayer() {
        // Unlike the library, this stub never returns a small floating player, only the
        // full-screen copy or this one.
        return mFullPlayer != null ? (GSYVideoPlayer) mFullPlayer : this;
    }
}
