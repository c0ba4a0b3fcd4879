/*
 * A link span whose click runs a ClickCallback instead of opening its URL; the comment list uses
 * it to open the image preview, and with no callback a click only records the tap.
 */
package com.evterio.usercenter.functions.subpage.comment;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PicsPreviewUrlSpan extends URLSpan {

    private ClickCallback callback;
    interface ClickCallback {
        void onPreview();
    }

    public PicsPreviewUrlSpan(String url) {
        super(url);
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View widget) {
        if (callback != null) {
            callback.onPreview();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Drawn as blue text on a white background without an underline, overriding URLSpan's link
        // style.
        ds.setUnderlineText(false);
        ds.setColor(Color.BLUE);
        ds.bgColor = Color.WHITE;
    }
}
