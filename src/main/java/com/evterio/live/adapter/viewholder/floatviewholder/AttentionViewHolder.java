/*
 * Shows a ChatMsg's content as plain text in tv_system_news_msg, sized by the inherited largeFont
 * flag.
 */
package com.evterio.live.adapter.viewholder.floatviewholder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evterio.live.R;
import com.evterio.live.adapter.viewholder.CustomBaseHolder;
import com.evterio.live.model.ChatMsg;

public class AttentionViewHolder extends CustomBaseHolder {

    public AttentionViewHolder(View view, boolean isLargeFont) {
        super(view, isLargeFont);
    }

    @Override
    public void bindData(Object object, int position) {
        // The cast expects the adapter to bind a ChatMsg for this row type; any other object
        // throws ClassCastException.
        ChatMsg msg = (ChatMsg) object;
        TextView tvLiveSecretary = (TextView) this.getView(R.id.tv_system_news_msg);
        // The size is set on every bind because a recycled view keeps the size from whatever row
        // it showed before.
        if (largeFont) {
            tvLiveSecretary.setTextSize(TypedValue.COMPLEX_UNIT_SP, largeFontSize);
        } else {
            tvLiveSecretary.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallFontSize);
        }

        tvLiveSecretary.setText(msg.content);
    }
}
