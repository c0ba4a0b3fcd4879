/*
 * Shows msg.content in tv_system_news_msg with the large or small sp size. It then applies a text
 * color and a background, each passed to TextColorUtils as a pair of resources. TextColorUtils
 * decides which of each pair is used.
 */
package com.evterio.live.adapter.viewholder.fragmentviewholder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.R;
import com.evterio.live.adapter.viewholder.CustomBaseHolder;
import com.evterio.live.model.ChatMsg;

public class AttentionViewHolder extends CustomBaseHolder {

    public AttentionViewHolder(View view, boolean isLargeFont) {
        super(view, isLargeFont);
    }

    @Override
    public void bindData(Object object, int position) {
        // The cast expects a ChatMsg; other objects throw ClassCastException.
        ChatMsg msg = (ChatMsg) object;
        TextView tvLiveSecretary = (TextView) this.getView(R.id.tv_system_news_msg);
        if (largeFont) {
            tvLiveSecretary.setTextSize(TypedValue.COMPLEX_UNIT_SP, largeFontSize);
        } else {
            tvLiveSecretary.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallFontSize);
        }

        tvLiveSecretary.setText(msg.content);

        // Applied on every bind, so a recycled view does not keep another row's color or
        // background.
        TextColorUtils.setTextColor(tvLiveSecretary, R.color.color_61F2F7, R.color.color_FA4949);
        TextColorUtils.setBackgroundResource(tvLiveSecretary, R.drawable.live_bg_normal_text, R.drawable.live_bg_light_text);
    }
}
