/*
 * Renders a comment row as one spannable line: the commenter name, an optional " 回复 " plus the
 * replied-to name, the str_to text, then the message content. Spans over those ranges color both
 * names without underlines. They also make the commenter name and the content tappable, and those
 * taps go to the ChatItemListener given to setListener. Admin senders get another background, a
 * different name color and an icon span over a leading space. While no listener is set, taps do
 * nothing.
 */
package com.evterio.live.adapter.viewholder.floatviewholder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.evterio.live.R;
import com.evterio.live.adapter.viewholder.ChatItemListener;
import com.evterio.live.adapter.viewholder.CustomBaseHolder;
import com.evterio.live.model.ChatMsg;
import com.evterio.live.widget.CallbackClickSpan;
import com.evterio.live.widget.DrawableSpan;

public class CommentChatHolder extends CustomBaseHolder {
    /**
     * Read inside the click callbacks at tap time, so a listener set after bindData still receives
     * later taps.
     */
    private ChatItemListener listener;

    public CommentChatHolder(View view, boolean isLargeFont) {
        super(view, isLargeFont);
    }

    @Override
    public void bindData(Object object, final int position) {
        final ChatMsg msg = (ChatMsg) object;

        final String identity = msg.identity;

        TextView tvNormalTextMsg = (TextView) this.getView(R.id.tv_normal_text_msg);
        if (largeFont) {
            tvNormalTextMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, largeFontSize);
        } else {
            tvNormalTextMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallFontSize);
        }

        StringBuilder builder = new StringBuilder();
        String DoCommentShow = msg.doCommentName;
        // The prepended space gives the icon span at the end a character at index 0 to cover, so
        // the first letter of the name stays visible.
        if ("admin".equals(identity)) {
            DoCommentShow = " " + DoCommentShow;
            tvNormalTextMsg.setBackgroundResource(R.drawable.live_bg_normal_admin_text);

        } else {
            tvNormalTextMsg.setBackgroundResource(R.drawable.live_bg_normal_text);
        }
        // DoCommentShow is appended rather than doCommentName, so the span end
        // DoCommentShow.length() matches the shown name, including any admin space.
        builder.append(DoCommentShow);
        //构造评论者用户名的点击span
        CallbackClickSpan DoCommentClickSpan = new CallbackClickSpan(new CallbackClickSpan.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (CommentChatHolder.this.listener != null) {
                    // Passes the raw id and name, not the space-prefixed display string.
                    CommentChatHolder.this.listener.onUserClick(msg.doCommentId, msg.doCommentName);
                }

            }
        });

        /**
         * 处理被回复相关逻辑
         */
        boolean showBeComment = false;
        // Both the id and the name must be non-empty; otherwise the line is just the name, the
        // str_to text and the content, with no reply part.
        if (!TextUtils.isEmpty(msg.beCommentedId) && !TextUtils.isEmpty(msg.beCommentedName)) {
            builder.append(" 回复 ").append(msg.beCommentedName);
            showBeComment = true;
        }

        builder.append(itemView.getContext().getResources().getString(R.string.str_to)).append(msg.content);
        // Spans attach to this SpannableString; the StringBuilder is used after this only for its
        // text and for index lookups.
        SpannableString spannableString = new SpannableString(builder);
        spannableString.setSpan(DoCommentClickSpan, 0, DoCommentShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (showBeComment) {
            CallbackClickSpan beCommentClickSpan = new CallbackClickSpan(new CallbackClickSpan.ClickCallback() {
                @Override
                public void onClick(View view) {
                    if (CommentChatHolder.this.listener != null) {

                    }
                }
            });
            // indexOf returns the first match, which is the commenter's own name when both names
            // are equal; that case is handled next.
            int indexBegin = builder.toString().indexOf(msg.beCommentedName);
            if (msg.beCommentedName.equals(msg.doCommentName)) {
                // 4 is the length of " 回复 " (space, two characters, space). For commenter "Tom"
                // replying to "Tom", the line starts "Tom 回复 Tom", and the second name starts at 3
                // + 4 = 7.
                indexBegin = msg.beCommentedName.length() + 4;
            }
            int indexEnd = indexBegin + msg.beCommentedName.length();
            spannableString.setSpan(beCommentClickSpan, indexBegin, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // UnderlineSpan is subclassed only to recolor the text; setUnderlineText(false) stops
            // it drawing the underline.
            UnderlineSpan beCommentUnderline = new UnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.color_chat_username));
                    ds.setUnderlineText(false);
                }
            };
            spannableString.setSpan(beCommentUnderline, indexBegin, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        UnderlineSpan DoCommentUnderline = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // identity is captured as final, so this callback, which runs on every redraw,
                // picks the admin color for admin senders.
                if ("admin".equals(identity)) {
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.color_F5CD85));
                } else {
                    ds.setColor(ContextCompat.getColor(itemView.getContext(), R.color.color_chat_username));

                }
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(DoCommentUnderline, 0, DoCommentShow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        CallbackClickSpan textContentClickSpan = new CallbackClickSpan(new CallbackClickSpan.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (CommentChatHolder.this.listener != null) {
                    CommentChatHolder.this.listener.onMessageClick(msg);
                }
            }
        });
        // The content span runs from the first occurrence of msg.content in the built text to the
        // end of the line.
        spannableString.setSpan(textContentClickSpan, builder.toString().indexOf(msg.content), builder.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        if ("admin".equals(identity)) {
            Drawable drawable = tvNormalTextMsg.getContext().getResources().getDrawable(R.drawable.item_live_official);
            // A drawable needs bounds before it can be drawn; here they are its minimum width and
            // height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            DrawableSpan drawableSpan = new DrawableSpan(drawable);
            // Covers index 0, which for admins is the space prepended to the name.
            spannableString.setSpan(drawableSpan, 0, 1, 1);
        }

        tvNormalTextMsg.setText(spannableString);

        // LinkMovementMethod dispatches taps on the TextView to clickable spans in its text. It is
        // set on every bind along with the text.
        tvNormalTextMsg.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }
}
