/*
 * Renders an arrival line, the user name followed by " 来了", in tv_normal_text_msg. The name is
 * colored by a span that draws no underline. Font size follows the inherited largeFont flag.
 */
package com.evterio.live.adapter.viewholder.floatviewholder;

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

import com.evterio.live.R;
import com.evterio.live.adapter.viewholder.CustomBaseHolder;
import com.evterio.live.model.ChatMsg;

public class UserComeHolder extends CustomBaseHolder {

    public UserComeHolder(View view, boolean isLargeFont) {
        super(view, isLargeFont);
    }

    @Override
    public void bindData(Object object, int position) {
        ChatMsg msg = (ChatMsg) object;
        final TextView tvNormalTextMsg = (TextView) this.getView(R.id.tv_normal_text_msg);
        // The size is applied before the empty-name check, so it changes even when the text does
        // not.
        if (largeFont) {
            tvNormalTextMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, largeFontSize);
        } else {
            tvNormalTextMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallFontSize);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // When userName is null or empty nothing is set, so the TextView keeps the text it already
        // had.
        if (!TextUtils.isEmpty(msg.userName)) {
            // For "Ann" the text is "Ann 来了", and the name span covers indices 0 to 3.
            builder.append(msg.userName).append(" ").append("来了");
            // The builder's text is copied into a SpannableString, which carries the name span.
            SpannableString spannableString = new SpannableString(builder);

            // updateDrawState is overridden to set the username color and turn off the underline,
            // so this span only colors text.
            UnderlineSpan nameUnderline = new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.color_chat_username));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(nameUnderline, 0, msg.userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvNormalTextMsg.setText(spannableString);
        }

    }
}
