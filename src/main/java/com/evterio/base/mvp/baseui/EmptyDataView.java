/*
 * Compound view that shows an image and a line of text from base_empty_view, for use from XML
 * layouts.
 */
package com.evterio.base.mvp.baseui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base_t.R;

public class EmptyDataView extends LinearLayout {

    private ImageView emptyImage;
    private TextView contentText;

    /**
     * Inflates nothing, so setIvEmpty and setTvContent need the two-argument constructor.
     */
    public EmptyDataView(Context context) {
        super(context);
    }

    public void setIvEmpty(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setTvContent(String content) {
        contentText.setText(content);
    }

    public EmptyDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view and caches the image and text children that the setters write
        // to.
        inflate(context, R.layout.base_empty_view, this);
        emptyImage = (ImageView) findViewById(R.id.empty_pic);
        contentText = (TextView) findViewById(R.id.empty_content);
    }
}
