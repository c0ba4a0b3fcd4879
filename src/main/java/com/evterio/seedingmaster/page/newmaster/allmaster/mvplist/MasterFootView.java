/*
 * Footer under the masters list that shows either a loading frame or an end-of-list layout. Both
 * start hidden until setLoadingState picks one.
 */
package com.evterio.seedingmaster.page.newmaster.allmaster.mvplist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evterio.seedingmaster.R;

public class MasterFootView extends LinearLayout {
    private FrameLayout loadingImage;
    private LinearLayout endFooterLayout;

    public MasterFootView(Context context){
        this(context, null);
    }
    public MasterFootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.febase_loading_footer, this);
        loadingImage = (FrameLayout) findViewById(R.id.loading_image);
        endFooterLayout = (LinearLayout) findViewById(R.id.loading_end_footer_layout);
        loadingImage.setVisibility(View.GONE);
        endFooterLayout.setVisibility(View.GONE);
    }

    /**
     * true shows the loading frame and hides the end layout, and false does the reverse; the
     * footer's own visibility is toggled separately by MastersFragment.
     */
    public void setLoadingState(boolean hasMore){
        if(hasMore){
            loadingImage.setVisibility(View.VISIBLE);
            endFooterLayout.setVisibility(View.GONE);
        }else{
            loadingImage.setVisibility(View.GONE);
            endFooterLayout.setVisibility(View.VISIBLE);
        }
    }
}
