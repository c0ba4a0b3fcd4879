/*
 * Renders a chat row announcing that a user has come in. bindData sizes and themes the text view,
 * then builds the user name, a space and 来了, and tints only the name through a span whose color is
 * picked each time the text is drawn.
 */
package com.evterio.live.adapter.viewholder.fragmentviewholder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.R;
import com.evterio.live.adapter.viewholder.CustomBaseHolder;
import com.evterio.live.model.ChatMsg;

public class UserComeHolder extends CustomBaseHolder {

    public UserComeHolder(View view, boolean largeFontStyle) {
        super(view, largeFontStyle);
    }

    @Override
    public void bindData(Object o, int position) {
        // The item must be a ChatMsg; any other type makes this cast throw ClassCastException.
        ChatMsg chatMsg = (ChatMsg) o;
        TextView tvNormalText = (TextView) getView(R.id.tv_normal_text_msg);
        if (largeFont) {
            tvNormalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, largeFontSize);
        } else {
            tvNormalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallFontSize);
        }
        // Each call passes two alternative resources, and TextColorUtils decides which one of each
        // pair is applied.
        TextColorUtils.setTextColor(tvNormalText, R.color.white, R.color.color_2D2931);
        TextColorUtils.setBackgroundResource(tvNormalText, R.drawable.live_bg_normal_text, R.drawable.live_bg_light_text);

        SpannableStringBuilder normalSsb = new SpannableStringBuilder();
        // With a null or empty name, setText is never called for this row.
        if (!TextUtils.isEmpty(chatMsg.userName)) {
            normalSsb.append(chatMsg.userName).append(" ").append("来了");
            SpannableString spannableString = new SpannableString(normalSsb);
            // UnderlineSpan is subclassed only for its updateDrawState hook, which sets the name
            // color and turns the underline off. Night mode is checked at draw time, so each
            // redraw picks up the current mode. The span runs from 0 to the name length: for a
            // three-character name only indices 0 to 2 are tinted, and the space and suffix keep
            // the text view's color.
            spannableString.setSpan(new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    if (TextColorUtils.isNightMode()) {
                        ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.color_chat_username));
                    } else {
                        ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.color_4C8CF5));
                    }
                    ds.setUnderlineText(false);
                }
            }, 0, chatMsg.userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNormalText.setText(spannableString);
        }
    }
}
