/*
 * A pull-down header for the refresh layout. Dragging changes nothing, and release makes the
 * ILoading indicator visible. When the caller passes a result to setRefreshStopAndShowResult, a
 * message box scales in from 0.6 to 1.0, and finishRefresh() is called once that animation ends.
 * onFinish returns 100 and, 200 ms later, hides both the indicator and the message and resets the
 * message scale, so the next cycle starts from the same state. The layout reference is shared by
 * the constructor, onInitialized and the result method.
 */
package com.evterio.base.ui.firsteyerefresh;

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
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshComponent;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshKernel;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.constant.RefreshState;
import com.evterio.base.ui.smartrefreshlayout.constant.SpinnerStyle;
import com.evterio.base.utils.ScreenUtils;

/**
 * Pull-down header for SmartRefreshLayout. It shows the ILoading indicator after release and can
 * show a scaled-in result message before calling finishRefresh() on the layout.
 */
public class DefaultRefreshView extends FrameLayout implements RefreshComponent {

    private SmartRefreshLayout refreshLayout;

    /**
     * Set by initView to the inflated FirsteyeHeadLoading unless setLoadingView replaces it;
     * onReleasing, onFinish and the result method all call setVisibilityCustom on it, so it must
     * be non-null before the first release.
     */
    private ILoading loadingView;

    private TextView resultTextView;

    /**
     * Holds the result text; initView and onFinish keep it GONE at 0.6 scale between refreshes.
     */
    private RelativeLayout resultMessageLayout;

    /**
     * When true, setRefreshStopAndShowResult skips the result text and animation and calls
     * finishRefresh() right away.
     */
    private boolean noResultMessage = false;//是否不显示刷新结果提示

    public ILoading getLoadingView() {
        return loadingView;
    }

    /**
     * refreshLayout, which setRefreshStopAndShowResult needs, comes from this constructor or, for a
     * header inflated from XML, from onInitialized when the layout takes it as its header.
     */
    public DefaultRefreshView(@NonNull Context context, SmartRefreshLayout refreshLayout) {
        super(context);
        this.refreshLayout = refreshLayout;
        initView(context);
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    public void setNoResultMessage(boolean hidden) {
        noResultMessage = hidden;
    }

    /**
     * Returns without effect unless refreshLayout.isRefreshing() is true. finishRefresh() is called
     * from both the end and the cancel callbacks, so it is reached whether the animation completes
     * or is cancelled.
     */
    public void setRefreshStopAndShowResult(String result) {
        if (refreshLayout.isRefreshing() == false) {
            return;
        }
        // With the message disabled the indicator is not hidden here; the delayed runnable in
        // onFinish hides it.
        if (noResultMessage) {
            refreshLayout.finishRefresh();//刷新结束。
            return;
        }
        resultTextView.setText(result);
        //刷新完成后动画
        loadingView.setVisibilityCustom(ILoading.Visible.Gone);
        resultMessageLayout.setVisibility(View.VISIBLE);

        // Both axes start at 0.6, the same scale initView and onFinish leave the box at, and grow
        // to full size.
        ObjectAnimator scaleXMessageLayout = ObjectAnimator.ofFloat(resultMessageLayout, "scaleX", 0.6f, 1.0f);
        ObjectAnimator scaleYMessageLayout = ObjectAnimator.ofFloat(resultMessageLayout, "scaleY", 0.6f, 1.0f);
        AnimatorSet scaleAnimator = new AnimatorSet();
        // The animation runs 320 ms with an OvershootInterpolator, so the box briefly grows past
        // 1.0 before settling at 1.0; finishRefresh waits until it ends.
        scaleAnimator.setDuration(320);
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scaleAnimator.setInterpolator(new OvershootInterpolator());
        scaleAnimator.playTogether(scaleXMessageLayout, scaleYMessageLayout);
        scaleAnimator.start();
    }

    public void setTopMargin(int marginDp) {
        // The cast requires the header's layout params to be SmartRefreshLayout.LayoutParams, so
        // the view must already sit in that layout when this is called.
        MarginLayoutParams params = (SmartRefreshLayout.LayoutParams) this.getLayoutParams();
        params.topMargin = ScreenUtils.dp2px(40.0F);
    }

    /**
     * initView 初始化刷新加载view
     *
     * @param context
     */
    private void initView(Context context) {
        // Inflating with attachToRoot true returns this view itself, so the views found below are
        // its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.febase_refresh_header_water_fall, this, true);
        FirsteyeHeadLoading ycLoadingView = rootView.findViewById(R.id.ycLoadingView);
        resultTextView = rootView.findViewById(R.id.result_textview);
        resultMessageLayout = rootView.findViewById(R.id.resultMessageLinearLayout);
        // Starting the box at 0.6 scale and GONE matches the first frame of the result animation.
        resultMessageLayout.setScaleX(0.6f);
        resultMessageLayout.setScaleY(0.6f);
        resultMessageLayout.setVisibility(View.GONE);
        setLoadingView(ycLoadingView);

    }

    /**
     * When inflated from XML, refreshLayout stays null here until onInitialized supplies it.
     */
    public DefaultRefreshView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DefaultRefreshView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setLoadingView(ILoading loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
    }

    /**
     * The indicator becomes visible here and stays so until the result animation or the delayed
     * reset in onFinish hides it.
     */
    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
        //显示加载动画
        loadingView.setVisibilityCustom(ILoading.Visible.Visible);
    }

    @Override
    public void onMoving(float percent, int offset, int height) {
    }

    @Override
    public void onStartAnimator(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {

        // new Handler() binds to the calling thread's looper, so onFinish must run on a thread
        // that has one. The 200 ms delay leaves the indicator or message on screen briefly before
        // the reset.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibilityCustom(ILoading.Visible.Gone);
                resultMessageLayout.setVisibility(View.GONE);
                resultMessageLayout.setScaleX(0.6f);
                resultMessageLayout.setScaleY(0.6f);//恢复动画被改变的变量
            }
        }, 200);
        return 100;

    }

    @Override
    public void onInitialized(RefreshLayout layout, int height, int extendHeight) {
        // The cast assumes the host layout is a SmartRefreshLayout; any other RefreshLayout would
        // throw ClassCastException.
        refreshLayout = (SmartRefreshLayout) layout;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }
}
