/*
 * Builds a gift line in tv_gift_msg: userName, a space, the str_send_to text, giftName, the gift
 * image, then giftNum. The image is a ChatImageSpan placed over a space. Two color spans split the
 * line: one covers the user name with its trailing space, the other covers everything after it.
 * Text size follows the inherited largeFont flag.
 */
package com.evterio.live.adapter.viewholder.floatviewholder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evterio.live.R;
import com.evterio.live.adapter.viewholder.CustomBaseHolder;
import com.evterio.live.model.ChatMsg;
import com.evterio.ui.chat.span.ChatImageSpan;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.ui.utils.ImageUtils;

public class GiftNewsHolder extends CustomBaseHolder {

    public GiftNewsHolder(View view, boolean isLargeFont) {
        super(view, isLargeFont);
    }

    @Override
    public void bindData(Object object, int position) {
        ChatMsg msg = (ChatMsg) object;
        TextView tvGiftMsg = (TextView) this.getView(R.id.tv_gift_msg);
        if (largeFont) {
            tvGiftMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, largeFontSize);
        } else {
            tvGiftMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallFontSize);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String giftStr = itemView.getContext().getResources().getString(R.string.str_send_to);

        builder.append(msg.userName).append(" ").append(giftStr).append(msg.giftName);
        // Taken before the space is appended, so imgIndex is the exact position of that space,
        // which the image span covers.
        int imgIndex = builder.length();
        builder.append(" ").append(msg.giftNum);
        // 20dp is converted to pixels and passed as both dimensions of the scaled gift image.
        int drawablePadding = ScreenUtils.dp2px(itemView.getContext(), 20.0F);
        //使用ChatImageSpan构建图片，name与giftNum之间
        ChatImageSpan drawableWrapper = new ChatImageSpan(itemView.getContext(), ImageUtils.getScaledImage(itemView.getContext(), msg.giftRes, drawablePadding, drawablePadding));
        // The span is exactly one character long, over the space between giftName and giftNum.
        builder.setSpan(drawableWrapper, imgIndex, imgIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // It starts at userName.length() + 1, just past the space after the name. For "Ann" it
        // runs from index 4 to the end, covering the send text, the gift name, the image and the
        // count.
        builder.setSpan(new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.color_FFD32E)), msg.userName.length() + 1, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置用户名section颜色
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_chat_username)), 0, msg.userName.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvGiftMsg.setText(builder);
    }
}
