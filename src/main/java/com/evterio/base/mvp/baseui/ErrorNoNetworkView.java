/*
 * Compound view built from base_net_error_view, with setters for its image and title text.
 */
package com.evterio.base.mvp.baseui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base_t.R;

public class ErrorNoNetworkView extends LinearLayout {

    private ImageView errorImage;
    private TextView titleText;
    private TextView errorText;

    /**
     * No layout is inflated here; the setters rely on the views that the two-argument constructor
     * looks up.
     */
    public ErrorNoNetworkView(Context context) {
        super(context);
    }

    public void setIvEmpty(int resId) {
        errorImage.setImageResource(resId);
    }

    /**
     * Writes to the view with id title, not the one cached as errorText.
     */
    public void setTvContent(String content) {
        titleText.setText(content);
    }

    public ErrorNoNetworkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attaches the error layout as children of this LinearLayout before the lookups.
        inflate(context, R.layout.base_net_error_view, this);
        errorImage = (ImageView) findViewById(R.id.net_iv);
        titleText = (TextView) findViewById(R.id.title);
        errorText = (TextView) findViewById(R.id.error_load);
    }
}
