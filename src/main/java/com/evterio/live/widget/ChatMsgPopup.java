/*
 * Inflates a fixed popup layout, fills it from a ChatMsg and measures it before it is shown, so
 * the caller can work out where to place it. A null price shows the currency sign alone.
 */
package com.evterio.live.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.live.R;
import com.evterio.live.model.ChatMsg;

/**
 * The bubble that a goods push (a type-12 message) shows over the goods button: the goods'
 * picture, name and price, with a small arrow under it.
 */
public class ChatMsgPopup extends PopupWindow {

    private final View content;

    public ChatMsgPopup(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.live_popup_chat_msg_layout, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content = getContentView();
        // The popup is told of touches outside its window.
        setOutsideTouchable(true);
    }

    /**
     * Shows the message's goods; answers the popup's measured width and height and the width of
     * its arrow, for placing it.
     */
    public int[] bindMessage(ChatMsg msg) {
        ((TextView) content.findViewById(R.id.goodsName)).setText(msg.content);
        ((TextView) content.findViewById(R.id.goodsPrice)).setText("¥ " + (msg.price == null ? "" : msg.price));
        ImageLoader.loadImage((ImageView) content.findViewById(R.id.goodsThumb), msg.thumbnail, R.drawable.base_square_default_img);
        // UNSPECIFIED in both directions lets the content take its natural size, and measuring
        // after the texts are set makes the sizes match this message.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(unspecified, unspecified);
        View arrow = content.findViewById(R.id.arrow);
        // Callers rely on the order: index 0 is the width, 1 the height and 2 the arrow's width,
        // all in pixels.
        return new int[]{content.getMeasuredWidth(), content.getMeasuredHeight(), arrow.getMeasuredWidth()};
    }
}
