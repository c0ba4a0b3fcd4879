/*
 * Turns clicks on this container into a double-click callback. The two-argument constructor
 * installs a single internal click listener, and the one-argument constructor delegates to it.
 * That listener compares the time of each click with the last recorded one and calls the
 * registered OnDoubleClickListener when the two are close enough.
 */
package com.evterio.base.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 支持双击回调的布局容器
 */
public class DoubleClickFrameLayout extends FrameLayout {
    private OnDoubleClickListener clickListener;

    public void setClickDouble(OnDoubleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnDoubleClickListener {

        void onDoubleClick();
    }

    /**
     * Starts at 0, so the first click is always far outside the interval and only records its
     * time.
     */
    private long lastClickTime = 0L;
    private long doubleClickInterval = 500L;

    public DoubleClickFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DoubleClickFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 设置点击事件监听器
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 间隔内的第二次点击触发双击回调
                if (System.currentTimeMillis() - lastClickTime > doubleClickInterval) {
                    lastClickTime = System.currentTimeMillis();
                } else {
                    if (clickListener != null) {
                        clickListener.onDoubleClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
