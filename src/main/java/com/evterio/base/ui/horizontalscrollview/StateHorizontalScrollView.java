/*
 * Reports the scroll state of a horizontal scroll view as IDLE, TOUCH_SCROLL or FLING. Finger
 * moves report TOUCH_SCROLL and stop polling. Lifting the finger starts scrollChecker, which
 * compares getScrollX against the previous reading every scrollCheckDelay ms and re-posts itself
 * until the position stops changing. setHandler must be called before any touch arrives, because
 * onTouchEvent uses handler without a null check.
 */
package com.evterio.base.ui.horizontalscrollview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 用于监听滚动停止状态
 */
public class StateHorizontalScrollView extends HorizontalScrollView {
    /**
     * The start value is chosen to differ from a real scroll position, so the first check after
     * the first lift reports FLING.
     */
    private int lastScrollX = -9999999;
    private ScrollType scrollType = ScrollType.IDLE;

    // 默认设置每50ms检测是否停止滑动 即View显示的边界是否同上一个状态时边界一致
    private int scrollCheckDelay = 50;
    // 控制每隔scrollCheckDelay毫秒后去执行当前Runnable
    private Handler handler;
    // 监听滚动状态的接口
    private ScrollStateListener scrollListener;

    // 检测滑动的Runnable
    private Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            // 如果滑动没有停止，则滚动条的横坐标会发生改变
            if (getScrollX() == lastScrollX) {
                scrollType = ScrollType.IDLE;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(scrollType);
                }
                handler.removeCallbacks(this);
            } else {
                scrollType = ScrollType.FLING;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(scrollType);
                }
                lastScrollX = getScrollX();
                // 发送延时命令并放入消息队列, 没有开启新的线程
                handler.postDelayed(this, scrollCheckDelay);
            }
        }
    };

    public StateHorizontalScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public StateHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateHorizontalScrollView(Context context) {
        super(context);
    }


    /**
     * Widens the protected View method to public so outside code can read the scroll offset; the
     * range method below does the same.
     */
    @Override
    public int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // 手指抬起后开始轮询检测滚动是否停止
                handler.post(scrollChecker);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(scrollType);
                }
                // 手指拖动时停止检测
                handler.removeCallbacks(scrollChecker);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 滑动状态的枚举类
     */
    public static enum ScrollType {
        // 空闲状态
        IDLE,
        // 触摸滚动状态
        TOUCH_SCROLL,
        // fling状态
        FLING
    }

    /**
     * 滑动状态改变监听的接口
     */
    public static interface ScrollStateListener {
        void onScrollStateChanged(ScrollType scrollType);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setOnScrollStateChangedListener(ScrollStateListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
