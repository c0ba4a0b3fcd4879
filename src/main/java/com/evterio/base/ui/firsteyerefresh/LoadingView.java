/*
 * Draws a circular arc spinner. A ValueAnimator runs from 0 to 359 every 1000 ms, repeating
 * without end, and each update moves one end of the arc and invalidates the view. On forward
 * passes the arc's end sweeps clockwise from -90 degrees (the top) so the ring grows; on reverse
 * passes the start sweeps after it so the ring shrinks. The direction flips on every repeat. The
 * animator starts through startAnimation or when the view becomes visible, and it is cancelled
 * with its listeners removed when the view is hidden or detached.
 */
package com.evterio.base.ui.firsteyerefresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evterio.base.R;

/**
 * 自定义的进度条控件
 */
public class LoadingView extends View
        implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private static final float START_ANGLE = -90;
    //资源ID
    private int colorResId;
    //线宽
    private int lineWidth;
    RectF arcRect = new RectF();
    Context context;
    ValueAnimator animator;
    /**
     * Arc angles in degrees; onDraw sweeps arcEnd - arcStart from arcStart, so equal values give a
     * zero sweep.
     */
    float arcStart;
    float arcEnd;
    float arcRadius;
    Paint paint;
    /**
     * True while the end grows the arc and false while the start chases it; onAnimationRepeat
     * toggles it and onAnimationEnd resets it to true.
     */
    boolean isForward = true;

    @Override
    public void onAnimationStart(Animator animation) {
        arcStart = START_ANGLE;
        arcEnd = START_ANGLE;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        arcStart = START_ANGLE;
        arcEnd = START_ANGLE;
        isForward = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        arcStart = START_ANGLE;
        arcEnd = START_ANGLE;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // A forward pass leaves arcEnd at -90 + 359 = 269. A reverse pass pins arcEnd at 360 - 90
        // - 1 = 269 and moves arcStart from -90 to 269, so the sweep shrinks from 359 to 0.
        isForward = !isForward;
        if (isForward) {
            arcStart = START_ANGLE;
            arcEnd = START_ANGLE;
        } else {
            arcStart = START_ANGLE;
            arcEnd = 360 + START_ANGLE - 1;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast to float holds because the animator was built with ofFloat.
        float animatedValue = (float) animation.getAnimatedValue();
        if (isForward) {
            arcEnd = START_ANGLE + animatedValue;
        } else {
            arcStart = START_ANGLE + animatedValue;
        }
        // postInvalidate queues a redraw, so onDraw picks up the new angles on the next frame.
        postInvalidate();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // Setting repeat count and duration to 0 before cancel stops any further cycles. The
            // cancel and end callbacks still reset the arc if the animator was running, and
            // removing the listeners afterwards stops later updates from reaching this view.
            animator.setRepeatCount(0);
            animator.setDuration(0);
            animator.cancel();
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // These use integer division. For a 60 x 60 view: cx = cy = 30, radius = 20, default
        // stroke = 60/6 - 2 = 8. The stroke's outer edge at 20 + 4 = 24 stays inside the view.
        float cx = getWidth() / 2;
        float cy = getHeight() / 2;
        arcRadius = getWidth() / 3;
        if (lineWidth == 0) {
            paint.setStrokeWidth(getWidth() / 6 - 2);
        } else {
            paint.setStrokeWidth(lineWidth);
        }
        //画圆弧
        arcRect.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, cy + arcRadius);
        // With useCenter false only the stroked curve is drawn, with no wedge to the centre.
        canvas.drawArc(arcRect, arcStart, arcEnd - arcStart, false, paint);
    }

    /**
     * Without attributes, colorResId and lineWidth stay 0, which gives translucent white and a
     * stroke width derived from the view width.
     */
    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // readAttributes must run before init, because init chooses the colour from colorResId.
        readAttributes(context, attrs);
        init(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        colorResId = typedArray.getResourceId(R.styleable.LoadingView_frameColor, 0);
        lineWidth = (int) typedArray.getDimension(R.styleable.LoadingView_lineWidth, 0);
        typedArray.recycle();
    }

    private void init(Context context) {
        this.context = context;
        arcStart = START_ANGLE;
        arcEnd = START_ANGLE;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //如果写了资源ID，就优先使用资源ID所对应的颜色
        if (colorResId != 0) {
            applyColor();
        } else {
            // The default dims the whole view to 20% alpha rather than the paint.
            setAlpha(0.2f);
            paint.setColor(Color.rgb(255, 255, 255));
        }
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);//笔触圆角
        paint.setStyle(Paint.Style.STROKE);//空心效果
        // The animator is only created here; duration, repeat count and listeners are set each
        // time it starts.
        animator = ValueAnimator.ofFloat(0, 359);//旋转角度
    }

    private void applyColor() {
        // The colour's alpha becomes the view alpha and the paint gets only RGB. For example,
        // 0x80FFFFFF gives a view alpha of 128/255, about 0.50, with an opaque white stroke.
        int color = this.getContext().getResources().getColor(colorResId);
        float alpha = Color.alpha(color) / 255f;
        setAlpha(alpha);//设置控件透明度
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        paint.setColor(Color.rgb(red, green, blue));
        paint.setAntiAlias(true);
    }

    public void setColorRes(int colorRes) {
        colorResId = colorRes;
        applyColor();
    }

    public void startAnimation() {
        // Uses the same setup as the visible branch of onVisibilityChanged; it does nothing while
        // the animator is running.
        if (animator != null && !animator.isRunning()) {
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(1000);
            animator.addListener(this);
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The hidden case tears the animator down exactly as onDetachedFromWindow does; becoming
        // visible again re-adds listeners and restarts it.
        if (visibility == GONE || visibility == INVISIBLE) {
            if (animator != null) {
                animator.setRepeatCount(0);
                animator.setDuration(0);
                animator.cancel();
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
            }
        } else {
            if (animator != null && !animator.isRunning()) {
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setDuration(1000);
                animator.addListener(this);
                animator.addUpdateListener(this);
                animator.start();
            }
        }
    }
}
