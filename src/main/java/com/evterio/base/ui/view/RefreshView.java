/*
 * A header view for a SmartRefreshLayout. It inflates a loading view and a result message panel.
 * Each b(float, int, int, int) call shows the loading view. setRefreshStopAndShowResult either
 * calls the layout's h() at once or first pops the message in with a scale animation. The result
 * panel is held hidden at 0.6 scale between uses: initView sets that state, the animation grows
 * the panel to full size, and the a(l, boolean) override restores it 200 ms later. Only the first
 * constructor stores refreshLayout; the attribute-based constructors leave it null, so
 * setRefreshStopAndShowResult needs a view built with the first one.
 */
package com.evterio.base.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.ui.firsteyerefresh.FirsteyeHeadLoading;
import com.evterio.base.ui.firsteyerefresh.ILoading;
import com.evterio.base.utils.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.i;
import com.scwang.smartrefresh.layout.b.k;
import com.scwang.smartrefresh.layout.b.l;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshView extends FrameLayout implements i {
    private ILoading loadingView;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout resultLayout;
    private TextView resultText;
    /**
     * When true, setRefreshStopAndShowResult skips the message and its animation.
     */
    private boolean noResultMessage;

    public RefreshView(@NonNull Context context, SmartRefreshLayout refreshLayout) {
        super(context);
        this.refreshLayout = refreshLayout;
        initView(context);
    }

    public RefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 获取加载view
     */
    public ILoading getLoadingView() {
        return loadingView;
    }

    /**
     * 设置loadingview
     */
    public void setLoadingView(ILoading loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    /**
     * 设置刷新结束时是否不展示结果消息
     */
    public void setNoResultMessage(boolean message) {
        this.noResultMessage = message;
    }

    /**
     * 设置已刷新 停止刷新并展示结果
     */
    public void setRefreshStopAndShowResult(String message) {
        // Acts only while refreshLayout.d() is true; otherwise the call does nothing, and the
        // message is dropped.
        if (refreshLayout.d()) {
            if (noResultMessage) {
                // With messages turned off, h() is called straight away, with no animation and no
                // text change.
                refreshLayout.h();
            } else {
                resultText.setText(message);
                // Hides the loading view so only the message shows, then reveals the panel while
                // it is still at the 0.6 scale left by initView or the last reset.
                loadingView.setVisibilityCustom(ILoading.Visible.Gone);
                resultLayout.setVisibility(VISIBLE);
                // Both axes grow from 0.6 to 1 together over 320 ms; OvershootInterpolator lets
                // the scale pass 1 briefly before it settles.
                ObjectAnimator animatorX = ObjectAnimator.ofFloat(resultLayout, "scaleX", 0.6f, 1);
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(resultLayout, "scaleY", 0.6f, 1);
                AnimatorSet accountViewSet = new AnimatorSet();
                accountViewSet.setDuration(320);
                accountViewSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // h() is called on both end and cancel, so the layout is handed back even
                        // when the animation is cut short.
                        refreshLayout.h();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        refreshLayout.h();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                accountViewSet.setInterpolator(new OvershootInterpolator());
                accountViewSet.playTogether(animatorX, animatorY);
                accountViewSet.start();
            }
        }
    }

    /**
     * 设置相对于顶部距离（固定为40dp）
     */
    public void setTopMargin(int top) {
        // The cast assumes this view already sits in a SmartRefreshLayout with its own layout
        // params; otherwise it throws.
        SmartRefreshLayout.r params = (SmartRefreshLayout.r) this.getLayoutParams();
        params.topMargin = ScreenUtils.dpToPx(40f);
    }


    private void initView(Context context) {
        // With attachToRoot set to true, inflate returns this view, so the lookups below search
        // its newly added children.
        View mHeaderView = LayoutInflater.from(context).inflate(R.layout.febase_refresh_header_water_fall, this, true);
        FirsteyeHeadLoading headLoading = mHeaderView.findViewById(R.id.ycLoadingView);
        resultText = mHeaderView.findViewById(R.id.result_textview);
        resultLayout = mHeaderView.findViewById(R.id.resultMessageLinearLayout);
        // Matches the animation's start value; the delayed reset in a(l, boolean) returns the
        // panel to this state.
        resultLayout.setScaleX(0.6f);
        resultLayout.setScaleY(0.6f);
        resultLayout.setVisibility(GONE);
        // Stored through the setter, so a later setLoadingView replaces the view that b(...) shows
        // and the finish reset hides.
        setLoadingView(headLoading);
    }

    /**
     * 结束刷新，延时隐藏加载和结果视图
     */
    @Override
    public int a(l refreshLayout, boolean success) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one, and the hiding runs there 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibilityCustom(ILoading.Visible.Gone);
                resultLayout.setVisibility(GONE);
                resultLayout.setScaleX(0.6f);
                resultLayout.setScaleY(0.6f);
            }
        }, 200);

        return 100;
    }

    @Override
    public boolean a() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * 状态改变
     */
    @Override
    public void a(l refreshLayout, RefreshState oldState, RefreshState newState) {


    }

    @Override
    public void b(float percent, int offset, int height, int maxDragHeight) {
        // Runs on every such call, so it undoes the Gone set by the delayed reset and by
        // setRefreshStopAndShowResult.
        loadingView.setVisibilityCustom(ILoading.Visible.Visible);

    }

    /**
     * 设置主题颜色
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    /**
     * This override and the ones below have empty bodies, so these calls leave the view unchanged.
     */
    @Override
    public void a(k kernel, int height, int extendHeight) {

    }

    @Override
    public void a(l refreshLayout, int headHeight, int extendHeight) {

    }

    @Override
    public void a(float percent, int offset, int boundaryHeight) {

    }


    @Override
    public void a(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void b(l refreshLayout, int height, int extendHeight) {

    }


}
