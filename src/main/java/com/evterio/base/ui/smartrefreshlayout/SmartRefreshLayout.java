/*
 * Moves one content view, a header above it and a built-in TextView footer below it together by a
 * single offset, spinner, which is positive while pulling down and negative while pulling up.
 * Touch handling turns a mostly vertical drag past the touch slop into that offset, moveSpinner
 * applies it and advances the state, and release on lift either starts a refresh or load-more,
 * parking the offset at the header or footer height, or animates back to 0. finishRefresh and
 * finishLoadMore return the state to None and animate the offset to 0. Every state change passes
 * through setState, the only place that informs the header.
 */
package com.evterio.base.ui.smartrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.ui.smartrefreshlayout.api.RefreshComponent;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshKernel;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.constant.RefreshState;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;

/**
 * Pull-to-refresh and pull-up-to-load layout around one content view (its child in XML). Pulling
 * the content down past its top slides the header in with it; released beyond headerHeight *
 * headerTriggerRate, the layout refreshes (the listener's onRefresh) until finishRefresh. Pulling up past
 * the end shows the footer the same way and calls onLoadMore until finishLoadMore. Without a
 * header, refresh still works and nothing is shown above the content.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Halves finger travel: moving 300px gives an offset of 150px.
     */
    private static final float DRAG_DAMPING = 0.5f;

    private final int touchSlop;
    private final float density;
    private View content;
    private RefreshComponent header;
    /**
     * Created in the constructor and kept as a child for the layout's whole life; its text is set
     * directly by the load-more code.
     */
    private final TextView footer;
    private SimpleMultiPurposeListener listener;
    /**
     * Refresh and load-more share this one state, so only one of them runs at a time, and drags
     * start only from None.
     */
    private RefreshState state = RefreshState.None;

    /**
     * Pixels, not dp; the defaults are 100dp and 60dp converted with the display density in the
     * constructor.
     */
    private int headerHeight;
    private int footerHeight;
    /**
     * With the default 2.5 and a 200px header, the pull-down offset stops at 500px.
     */
    private float headerMaxDragRate = 2.5f;
    /**
     * Fraction of headerHeight the offset must reach for release to refresh; at 1.0 with a 200px
     * header that is an offset of 200px, or 400px of finger travel after damping.
     */
    private float headerTriggerRate = 1.0f;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableOverScrollDrag = true;

    /**
     * Current offset in px, which animateSpinner reads as its starting value.
     */
    private int spinner;
    private float downX;
    private float downY;
    private boolean dragging;
    /**
     * Fixed when a drag starts, so moving back past the start point in the same drag stays clamped
     * to that direction.
     */
    private boolean pullingDown;
    private ValueAnimator spinnerAnimator;

    /**
     * Handed to the header in onStartAnimator; it exposes only this layout.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (100 * density);
        footerHeight = (int) (60 * density);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // Added before the XML children are inflated, so onFinishInflate must skip it when
        // choosing the content.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footer) {
                // The last non-footer child wins, so with several XML children only the last one
                // is moved and measured as content.
                content = child;
            }
        }
    }

    // ---- settings ----

    public void setRefreshHeader(RefreshComponent refreshHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = refreshHeader;
        // The header's view becomes a child with a fixed height and is laid out above the content.
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // The third argument is the extra pull room beyond the header: a 200px header at rate 2.5
        // gives 300px.
        header.onInitialized(this, headerHeight, maxDragHeight() - headerHeight);
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener multiPurposeListener) {
        listener = multiPurposeListener;
    }

    /**
     * Header height in dp.
     */
    public void setHeaderHeight(float heightDp) {
        headerHeight = (int) (heightDp * density);
        if (header != null) {
            // Changes the existing params in place; requestLayout below makes onMeasure apply the
            // new exact height.
            header.getView().getLayoutParams().height = headerHeight;
            header.onInitialized(this, headerHeight, maxDragHeight() - headerHeight);
        }
        requestLayout();
    }

    /**
     * Footer height in dp.
     */
    public void setFooterHeight(float heightDp) {
        footerHeight = (int) (heightDp * density);
        footer.getLayoutParams().height = footerHeight;
        requestLayout();
    }

    /**
     * How far the header can be pulled, as a multiple of its height.
     */
    public void setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
    }

    /**
     * How far the header must be pulled before release refreshes, as a multiple of its height.
     */
    public void setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    /**
     * Whether the content can still be pulled past its ends (and springs back) where refresh or
     * load-more is off.
     */
    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    // ---- RefreshLayout ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    /**
     * Ends a running refresh: the header shows its result for the time its onFinish returns, then
     * closes. Does nothing when no refresh is running.
     */
    @Override
    public void finishRefresh() {
        if (state != RefreshState.Refreshing) {
            return;
        }
        // Without a header the delay is 0, and the reset still runs later as a posted message.
        int delay = header != null ? header.onFinish(this, true) : 0;
        setState(RefreshState.RefreshFinish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Until this runs the state is RefreshFinish, so canPullDown blocks a new drag
                // during the delay.
                setState(RefreshState.None);
                animateSpinner(0);
            }
        }, delay);
    }

    /**
     * Ends a running load-more and closes the footer. Does nothing when none is running.
     */
    @Override
    public void finishLoadMore(boolean success) {
        if (state != RefreshState.Loading) {
            return;
        }
        // Passes through LoadFinish straight to None, so the header's onStateChanged sees both
        // transitions; unlike refresh there is no delay.
        setState(RefreshState.LoadFinish);
        footer.setText(success ? "加载完成" : "加载失败");
        setState(RefreshState.None);
        animateSpinner(0);
    }

    /**
     * Ends whatever runs, refresh or load-more, and closes the header or footer.
     */
    public void closeHeaderOrFooter() {
        if (state == RefreshState.Refreshing) {
            finishRefresh();
        } else if (state == RefreshState.Loading) {
            finishLoadMore(true);
        } else {
            // Also clears a leftover drag state such as PullDownToRefresh and sends the offset
            // back to 0.
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    // ---- layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            // The content is measured with the parent's specs and its margins; the layout's own
            // size follows it, resolved against the specs, so wrap_content wraps the content
            // alone.
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            width = resolveSize(content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            height = resolveSize(content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        // Header and footer always get the full inner width and their fixed heights, whatever
        // their own params say.
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        if (header != null) {
            header.getView().measure(childWidth, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        footer.measure(childWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (content != null) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            // Placed so its bottom meets the top padding edge, above the content until the offset
            // translates it down.
            int ht = top - headerHeight + ((LayoutParams) view.getLayoutParams()).topMargin;
            view.layout(left, ht, left + view.getMeasuredWidth(), ht + view.getMeasuredHeight());
        }
        // Placed just below the bottom padding edge, so a negative offset slides it up into view.
        int ft = getMeasuredHeight() - getPaddingBottom();
        footer.layout(left, ft, left + footer.getMeasuredWidth(), ft + footer.getMeasuredHeight());
    }

    // ---- touch ----

    private boolean canPullDown() {
        // Pull-down needs the idle state, refresh or over-scroll enabled, and content already at
        // its top (canScrollVertically(-1) false); a missing content counts as at the top.
        return state == RefreshState.None && (enableRefresh || enableOverScrollDrag)
                && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return state == RefreshState.None && (enableLoadMore || enableOverScrollDrag)
                && (content == null || !content.canScrollVertically(1));
    }

    private boolean startDrag(MotionEvent ev) {
        float dy = ev.getY() - downY;
        float dx = ev.getX() - downX;
        // A drag starts only when vertical travel exceeds touchSlop and also exceeds horizontal
        // travel, so sideways swipes stay with the content.
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0 && canPullDown()) {
                pullingDown = true;
                dragging = true;
            } else if (dy < 0 && canPullUp()) {
                pullingDown = false;
                dragging = true;
            }
            // Grabbing the content while it springs back stops that animation, so the finger takes
            // over from the current offset.
            if (dragging && spinnerAnimator != null) {
                spinnerAnimator.cancel();
            }
        }
        // Stays false when the direction is blocked, so the gesture keeps going to the content.
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true once dragging takes the rest of the gesture from the content,
                // which then receives ACTION_CANCEL.
                return dragging || startDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Claims the gesture when no child took ACTION_DOWN, so the layout itself still
                // receives the moves.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDrag(ev)) {
                    // Measured from the down point, so the slop distance counts too: after 20px of
                    // slop the offset already starts at 10.
                    int offset = (int) ((ev.getY() - downY) * DRAG_DAMPING);
                    if (pullingDown) {
                        // Clamped to 0..maxDragHeight, so reversing past the start point holds the
                        // offset at 0 rather than going negative.
                        offset = Math.max(0, Math.min(offset, maxDragHeight()));
                    } else {
                        // Upward pulls are clamped to twice the footer height: for a 120px footer,
                        // at most -240.
                        offset = Math.min(0, Math.max(offset, -2 * footerHeight));
                    }
                    moveSpinner(offset, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The state reached during the drag decides what release does.
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.Refreshing);
            // Parks the content one header height down so the header stays in view while
            // refreshing.
            animateSpinner(headerHeight);
            if (header != null) {
                header.onStartAnimator(kernel, headerHeight, maxDragHeight() - headerHeight);
            }
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            footer.setText("正在加载...");
            // Parks the content one footer height up so the footer stays in view while loading.
            animateSpinner(-footerHeight);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    private int maxDragHeight() {
        // Truncated to int: 200px at 2.5 gives 500.
        return (int) (headerHeight * headerMaxDragRate);
    }

    /**
     * Moves content, header and footer to the given offset and tells the header and listener.
     */
    private void moveSpinner(int offset, boolean fingerDown) {
        spinner = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        footer.setTranslationY(offset);
        if (header != null) {
            header.getView().setTranslationY(offset);
        }
        // Offset 0 also comes here, including a pull-up held at 0, where the header hears a move
        // with percent 0.
        if (offset >= 0) {
            float percent = offset / (float) headerHeight;
            int extendHeight = maxDragHeight() - headerHeight;
            if (header != null) {
                // fingerDown is true from touch and false from the animator, which is how the
                // header tells a pull from a spring-back.
                if (fingerDown) {
                    header.onPulling(percent, offset, headerHeight, extendHeight);
                } else {
                    header.onReleasing(percent, offset, headerHeight, extendHeight);
                }
                header.onMoving(percent, offset, headerHeight);
                if (listener != null) {
                    listener.onHeaderMoving(header, percent, offset, headerHeight, maxDragHeight());
                }
            }
            // Only moves under the finger change the state; animation frames keep the state
            // release set. Example: a 200px header with trigger rate 1.0 at offset 150 gives
            // percent 0.75 and PullDownToRefresh, and at offset 225 gives 1.125 and
            // ReleaseToRefresh; with refresh off it stays PullDownToRefresh, so release springs
            // back.
            if (fingerDown && pullingDown) {
                setState(enableRefresh && percent >= headerTriggerRate
                        ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            } else if (fingerDown) {
                // A pull-up clamped to 0 lands here and keeps the pull-up state.
                setState(RefreshState.PullUpToLoad);
            }
        } else if (fingerDown) {
            // Triggers once the upward offset reaches the footer height; for a 120px footer that
            // is 240px of finger travel.
            boolean trigger = enableLoadMore && -offset >= footerHeight;
            setState(trigger ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            // With load-more off, the footer stays blank and the pull is only over-scroll.
            footer.setText(enableLoadMore ? (trigger ? "释放立即加载" : "上拉加载更多") : "");
        }
    }

    private void animateSpinner(int target) {
        // Only one animation runs at a time; a new target replaces any running one, starting from
        // the current offset.
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
        }
        spinnerAnimator = ValueAnimator.ofInt(spinner, target);
        spinnerAnimator.setDuration(250);
        spinnerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves with fingerDown false, so the state does not change
                // mid-animation.
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        spinnerAnimator.start();
    }

    private void setState(RefreshState newState) {
        // Repeated states are dropped, so the header hears each transition once even though
        // moveSpinner calls this on every move.
        if (newState == state) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
    }

    // ---- layout params ----

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params makes addView convert them through generateLayoutParams, which
        // keeps the casts to LayoutParams in onMeasure and onLayout valid.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margin params keep their margins in the copy; plain params keep only width and height.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /**
     * Layout params of the content, header and footer: sizes and margins.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
