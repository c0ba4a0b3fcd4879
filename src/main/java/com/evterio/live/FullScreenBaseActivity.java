/*
 * Base for full-screen live room activities: every resume reapplies the immersive system UI flags,
 * and every pause empties the message listener registry, so anything that registers listeners must
 * do so again on resume.
 */
package com.evterio.live;

import android.view.View;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.mvp.baseui.BaseActivity;
import com.yunshi.im.listener.MessageListenerRegistry;

/**
 * A live room that fills the screen: the status and navigation bars stay hidden, and come back
 * hidden after a dialog over the room showed them. Like the audience rooms' base, it clears the
 * message listeners on pause, so the room's fragments register again as it returns.
 */
public abstract class FullScreenBaseActivity<P extends BasePresenter> extends BaseActivity<P> {

    @Override
    protected void onResume() {
        super.onResume();
        exitFullScreen();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageListenerRegistry.clear();
    }

    /** Hides the system bars again (immersive full screen). */
    public void exitFullScreen() {
        // The two LAYOUT flags and LAYOUT_STABLE lay the content out behind the bars, so it does
        // not jump when they appear; IMMERSIVE_STICKY lets a swipe reveal the bars only briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
