/*
 * A wrap-content popup whose single view is inflated once. setTipText fills in the text and
 * measures it, so the caller can work out where to show the popup before showing it.
 */
package com.evterio.live.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evterio.live.R;

/** The tip over a share box telling whether sharing to that platform is on. */
public class SharePopup extends PopupWindow {
    private final View content;

    public SharePopup(Activity activity) {
        super(activity);
        content = activity.getLayoutInflater().inflate(R.layout.live_popup_share_tip, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the text and measures the tip: its width, its height and the height of the arrow
     * under it, for placing it above the box.
     */
    public int[] setTipText(String text) {
        ((TextView) content.findViewById(R.id.tipText)).setText(text);
        // UNSPECIFIED on both axes lets the content take its natural size, so the measured sizes
        // are valid before the popup is ever laid out.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        View arrow = content.findViewById(R.id.tipArrow);
        // The height is split into body and arrow. For example, a content 120 px tall with a 20 px
        // arrow returns {width, 100, 20}.
        return new int[]{content.getMeasuredWidth(), content.getMeasuredHeight() - arrow.getMeasuredHeight(), arrow.getMeasuredHeight()};
    }
}
