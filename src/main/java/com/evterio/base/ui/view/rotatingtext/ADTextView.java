/*
 * Rotates a list of strings through a TextSwitcher on a timer, animating each change and reporting
 * each shown item to a callback. start copies the list, sets up animations and the view factory,
 * and shows item 0 at once. A self-reposting Runnable on the shared Handler then advances the
 * index, first after 100 ms and then every switchInterval. stop and detaching from the window
 * clear pending posts, and onAttachedToWindow resumes the rotation only if stop has not nulled it.
 * The setters return this for chaining and take effect on the next start call.
 */
package com.evterio.base.ui.view.rotatingtext;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evterio.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description:字幕轮播
 */

public class ADTextView extends TextSwitcher {
    /**
     * Last TextView built by the factory; TextSwitcher asks the factory for two views, so this
     * ends up holding the second one.
     */
    private TextView currentTextView;


    private Context context;
    /**
     * Milliseconds between switches after the first one, which comes after 100 ms.
     */
    private int switchInterval = 3000;

    private Handler handler = new Handler();
    private  ActionDialog callback;
    /**
     * Kept so that reattaching can repost it; null means stopped or never started.
     */
    private Runnable rotation;


    private int inAnimRes = R.anim.anim_in_default;//进入动画ID
    private int outAnimRes = R.anim.anim_out_default;//退出动画ID
    private int itemCount;
    /**
     * The wrap check in the rotation keeps this in 0..itemCount-1.
     */
    private int currentIndex = 0;

    private List<String> texts = new ArrayList();


    public ADTextView(Context context) {
        this(context, null);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * 设置退出动画
     *
     * @param outAnimRes 默认为anim_out_default
     */
    public ADTextView setOutAnimRes(int outAnimRes) {
        this.outAnimRes = outAnimRes;
        return this;
    }

    /**
     * 自动播放间隔
     *
     * @param switchInterval 默认3000毫秒
     */
    public ADTextView setInterval(int switchInterval) {
        this.switchInterval = switchInterval;
        return this;
    }

    /**
     * 设置进入动画
     *
     * @param inAnimRes 默认为anim_in_default
     */
    public ADTextView setInAnimRes(int inAnimRes) {
        this.inAnimRes = inAnimRes;
        return this;
    }

    public void stop() {
        // Removing every pending message and nulling rotation means a later attach will not
        // restart the cycle.
        handler.removeCallbacksAndMessages(null);
        rotation = null;
    }

    /**
     * @param texts 数据
     * @param callback 滚动回调
     */
    public void start( List<String> texts, ActionDialog callback) {
        if (texts == null || texts.size() == 0) {
            return;
        }
        itemCount = texts.size();
        // Clears the views from any earlier start so setFactory can build a fresh pair.
        removeAllViews();
        currentIndex = 0;
        this.texts.clear();
        this.texts.addAll(texts);
        this.callback = callback;
        // A resource id of -1 keeps the switcher's current animation for that direction.
        if (inAnimRes != -1) {
            setInAnimation(AnimationUtils.loadAnimation(context, inAnimRes));
        }
        if (outAnimRes != -1) {
            setOutAnimation(AnimationUtils.loadAnimation(context, outAnimRes));
        }
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                currentTextView = new TextView(context);
                currentTextView.setTextSize(14);
                currentTextView.setEllipsize(TextUtils.TruncateAt.END);
                currentTextView.setTextColor(Color.BLACK);
                return currentTextView;
            }
        });
        // The first item is shown and reported at once, before any delay.
        setText(this.texts.get(currentIndex));
        this.callback.onItemShow((TextView) getCurrentView(), currentIndex);
        // Drops a rotation left from an earlier start so two cycles never run together.
        handler.removeCallbacksAndMessages(null);
        rotation = new Runnable() {

            @Override
            public void run() {
                currentIndex++;
                // Wraps to the start: with 3 items, index 2 becomes 3, which is >= 3, so it resets
                // to 0.
                if (currentIndex >= itemCount) {
                    currentIndex = 0;
                }
                setText(ADTextView.this.texts.get(currentIndex));
                ADTextView.this.callback.onItemShow((TextView) getCurrentView(), currentIndex);
                // Reposting itself keeps the loop going until callbacks are removed.
                handler.postDelayed(this, switchInterval);
            }
        };
        handler.postDelayed(rotation, 100);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rotation != null) {
            // Removes any pending copy first, so attaching again does not double the rate; resumes
            // after a full interval rather than 100 ms.
            handler.removeCallbacks(rotation);
            handler.postDelayed(rotation, switchInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops callbacks while detached but keeps rotation, so a later attach resumes it.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

}
