/*
 * A list footer that switches among three states (a loading animation, an end-of-list footer and a
 * tap-to-retry failure layout) by changing which child is visible. Callers drive it through the
 * LoadMoreView methods. scheduleHide waits 500 ms on a handler before it switches to the failure
 * layout. The showEnd flag decides whether the end footer and the failure layout may appear at
 * all.
 */
package com.evterio.base.ui;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evterio.base.R;
import com.evterio.base.ui.firsteyerefresh.LoadingView;

public class DefaultLoadingMore extends LinearLayout implements LoadMoreView {
    /**
     * Gates both the end footer in showEnd() and the failure layout in the delayed hide; it starts
     * as true.
     */
    private boolean showEnd = true;

    private LoadingView loadingView;

    private FrameLayout loadingImage;

    private LinearLayout endFooter;

    private LinearLayout refreshFailLayout;

    public DefaultLoadingMore(Context context) {
        this(context, null, 0);
    }

    public void hideAll() {
        loadingImage.setVisibility(View.GONE);
        endFooter.setVisibility(View.GONE);
        refreshFailLayout.setVisibility(View.GONE);
    }

    public boolean isShowEnd() {
        return showEnd;
    }

    /**
     * Unlike showEnd(), this shows the footer whatever the showEnd flag says.
     */
    public void showEndFooter() {
        refreshFailLayout.setVisibility(View.GONE);
        endFooter.setVisibility(View.VISIBLE);
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation on each attach; it is skipped if the layout has no ycLoadingView.
        if (loadingView != null) {
            loadingView.startAnimation();
        }
    }

    @Override
    public void setOnRetryClickLisetner(OnClickListener lisetner) {
        refreshFailLayout.setOnClickListener(lisetner);
    }

    public void setShowEnd(boolean showEnd) {
        this.showEnd = showEnd;
    }

    public DefaultLoadingMore(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void showLoading() {
        loadingImage.setVisibility(VISIBLE);
        endFooter.setVisibility(GONE);
        refreshFailLayout.setVisibility(GONE);
    }

    /**
     * The handler is created on the constructing thread's looper, so the view must be built on a
     * thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            loadingImage.setVisibility(GONE);
            endFooter.setVisibility(GONE);
            if (showEnd) refreshFailLayout.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void scheduleHide() {
        // Removing the pending run first means repeated calls restart the 500 ms delay instead of
        // queuing several hides.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 500);
    }

    @Override
    public void showEnd() {
        loadingImage.setVisibility(GONE);
        refreshFailLayout.setVisibility(GONE);
        if (showEnd) {
            endFooter.setVisibility(VISIBLE);
        }
    }

    public DefaultLoadingMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the footer layout as children of this view; the state methods rely on the three
        // layout fields found below being non-null.
        LinearLayout.inflate(context, R.layout.febase_loading_footer, this);
        loadingImage = (FrameLayout) findViewById(R.id.loading_image);
        loadingView = (LoadingView) findViewById(R.id.ycLoadingView);
        endFooter = (LinearLayout) findViewById(R.id.loading_end_footer_layout);
        refreshFailLayout = (LinearLayout) findViewById(R.id.loading_refresh_fail_layout);
    }

    @Override
    public void hideEndFooter() {
        endFooter.setVisibility(GONE);
    }
}
