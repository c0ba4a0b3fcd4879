// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer), which no
// registry serves in a support-library build: full screen, only as far as this app uses it.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * A player view that can go full screen: a second player of the same class, built with the
 * (Context, Boolean) constructor, is laid over the activity's content and takes the video; going
 * back copies the state back and removes it.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView {
    protected boolean mIfCurrentIsFullscreen;
    protected int[] mListItemRect;
    protected int[] mListItemSize;
    /** The full-screen player while this one is in full screen. */
    protected GSYBaseVideoPlayer mFullPlayer;
    /** Whether full screen turns the activity to landscape, and back when it ends. */
    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract TextView getTitleTextView();

    public abstract View getBackButton();

    public abstract View getFullscreenButton();

    /** The picture for the full-screen button that enters full screen. */
    public int getEnlargeImageRes() {
        // This stub always returns 0, so no picture resource is named. The library returns the
        // drawable set for this button, or its own default enlarge picture.
        return 0;
    }

    /** The picture for the full-screen button that leaves full screen. */
    public int getShrinkImageRes() {
        // This stub always returns 0. The library returns the drawable set for this button, or its
        // own default shrink picture.
        return 0;
    }

    /** The id the full-screen copy of this player is laid over the activity under. */
    protected int getFullId() {
        // This stub returns NO_ID, so the full-screen copy gets no id. The library gives it a
        // fixed full-screen id of its own.
        return View.NO_ID;
    }

    /** The id of this player's small (floating) copy. */
    protected int getSmallId() {
        return View.NO_ID;
    }

    /** Leaves full screen if this player is in it; answers whether it was. */
    protected boolean backFromFull(Context context) {
        boolean full = mFullPlayer != null;
        onBackFullscreen();
        return full;
    }

    /** Lets every player's video go. */
    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    /** Lays out the full-screen copy before it is shown; a player may dress it first. */
    protected void resolveFullVideoShow(Context context, GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
    }

    /** The player on screen: the full-screen copy while in full screen, else this one. */
    public GSYVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? (GSYVideoPlayer) mFullPlayer : (GSYVideoPlayer) this;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Copies what is playing, and how, from one player to the other. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mMapHeadData = from.mMapHeadData;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mCurrentState = from.mCurrentState;
    }

    /** Lays a full-screen player over the activity, hiding the action bar and the status bar as asked. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = activityOf(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.mIfCurrentIsFullscreen = true;
        cloneParams(this, full);
        full.setId(getFullId());
        if (content instanceof FrameLayout) {
            resolveFullVideoShow(activity, full, (FrameLayout) content);
        }
        // The copy is added at once with no animation, whatever mShowFullAnimation says. The
        // library animates the change to full screen when that flag is set.
        content.addView(full, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mRotateViewAuto || mLockLand) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Only the platform action bar is hidden here, and it is shown again at 186. The library
        // also hides and restores an AppCompat activity's support action bar.
        if (actionBar && activity.getActionBar() != null) {
            activity.getActionBar().hide();
        }
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackFullscreen();
            }
        };
        setClickListener(full.getBackButton(), back);
        setClickListener(full.getFullscreenButton(), back);
        mFullPlayer = full;
        if (isCurrentPlayer()) {
            GSYVideoManager.instance().setLastListener(this);
            GSYVideoManager.instance().setListener(full);
        }
        full.setStateAndUi(full.mCurrentState);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        }
        return full;
    }

    /** The full-screen player laid over the activity, or null while not in full screen. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return (GSYVideoPlayer) mFullPlayer;
    }

    /** Leaves full screen: the video comes back to this player. */
    public void onBackFullscreen() {
        if (mFullPlayer == null) {
            return;
        }
        Activity activity = activityOf(getContext());
        GSYBaseVideoPlayer full = mFullPlayer;
        mFullPlayer = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mRotateViewAuto || mLockLand) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (activity.getActionBar() != null) {
            activity.getActionBar().show();
        }
        resolveNormalVideoShow(full, (ViewGroup) activity.findViewById(android.R.id.content), (GSYVideoPlayer) full);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
        }
    }

    /** Removes the full-screen player oldF from vp and takes its state and its video. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() == vp) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
            if (GSYVideoManager.instance().listener() == gsyVideoPlayer) {
                GSYVideoManager.instance().setListener(this);
                attachDisplay();
            }
        }
        setStateAndUi(mCurrentState);
    }

    private static void setClickListener(View view, OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
