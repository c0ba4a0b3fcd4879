/*
 * An overlay that switches among empty, network-error and loading panels inflated from one layout.
 * Each show method makes one panel visible and the other two gone, and hideAllStates hides all
 * three. A tap on the network-error panel is forwarded to an optional OnClickLoadListener so the
 * caller can retry. Only the two-argument constructor inflates and finds the panels. A view made
 * with the one-argument constructor has null panel fields, and every state and content method will
 * throw on it.
 */
package com.evterio.base.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evterio.base.R;
import com.evterio.base.mvp.baseui.EmptyDataView;
import com.evterio.base.mvp.baseui.ErrorNoNetworkView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class StateFrameLayout extends FrameLayout {

    /**
     * Null until setClickLoad is called; taps before that are only tracked.
     */
    private OnClickLoadListener clickLoadListener;

    private ErrorNoNetworkView networkErrorView;
    private EmptyDataView emptyDataView;
    private RelativeLayout loadingLayout;

    public StateFrameLayout(@NonNull Context context) {
        super(context);
    }

    public StateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this layout, so the three panels become its children and can be found by
        // id.
        FrameLayout.inflate(context, R.layout.base_state_framelayout, this);
        networkErrorView = findViewById(R.id.net_error_view);
        emptyDataView = findViewById(R.id.empty_view);
        loadingLayout = findViewById(R.id.state_loading_layout);
        networkErrorView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(clickLoadListener != null){
                    clickLoadListener.onClickLoad();
                }
                // Reports the click to the Sensors Data analytics SDK after the listener runs,
                // whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showEmptyState(){
        emptyDataView.setVisibility(View.VISIBLE);
        networkErrorView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void showNetworkErrorState(){
        emptyDataView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void showLoadingState(){
        emptyDataView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideAllStates(){
        emptyDataView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void setClickLoad(OnClickLoadListener clickLoadListener){
        this.clickLoadListener = clickLoadListener;
    }

    /**
     * These only change what the empty panel displays; they do not change which panel is visible.
     */
    public void setIvEmpty(int emptyId){
        emptyDataView.setIvEmpty(emptyId);
    }

    public void setTvContent(String content){
        emptyDataView.setTvContent(content);
    }

    /**
     * 点击错误重新加载请求
     */
    public interface OnClickLoadListener{
        void onClickLoad();
    }

}
