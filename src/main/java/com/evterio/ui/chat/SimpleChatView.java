/*
 * RecyclerView for chat messages that reads three pixel dimensions from its style attributes and
 * forwards message operations to a ChatMessageController. The controller exists only after
 * initPresenter, and before that every forwarding method does nothing.
 */
package com.evterio.ui.chat;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evterio.ui.R;

import java.util.List;

/**
 * Description: 聊天室消息view
 */


public class SimpleChatView<D extends ChatMessage, T extends BaseChatAdapter> extends RecyclerView {

    private ChatMessageController<D> chatPresenter;
    private int itemOffsetWidth,shadeWidth,newMsgLeftMargin;
    public SimpleChatView(Context context) {
        this(context,null);
    }

    public SimpleChatView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SimpleChatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When an attribute is absent, the item offset defaults to 20 px and the shade width and
        // new-message left margin default to 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessagesRecyclerView,defStyleAttr,0);
        itemOffsetWidth = a.getDimensionPixelSize( R.styleable.MessagesRecyclerView_item_offset_width,20);
        shadeWidth = a.getDimensionPixelSize( R.styleable.MessagesRecyclerView_shade_width,0);
        newMsgLeftMargin = a.getDimensionPixelSize(R.styleable.MessagesRecyclerView_newMsgLeftMargin,0);
        a.recycle();
    }

    /**
     * 添加一条消息
     */
    public void addMessage(D d) {
        if (chatPresenter != null) {
            chatPresenter.addMessage( d);
        }
    }
    /**
     * 添加多条消息
     */
    public void addMessages(List<D> list) {
        if (chatPresenter != null) {
            chatPresenter.addMessages( list);
        }
    }
    /**
     * Returns this for chaining. If initPresenter has not been called, the adapter is silently not
     * attached.
     */
    public SimpleChatView attachAdapter(T adapter){
        if (chatPresenter != null) {
            chatPresenter.attachAdapter( adapter);
        }
        return this;
    }

    public void refreshMessages(){
        if (chatPresenter != null) {
            chatPresenter.refreshMessages();
        }
    }
    /**
     * Must run before attachAdapter, addMessage and the other calls, or they are ignored. Calling
     * it again replaces the controller, along with any adapter and messages held by the old one.
     */
    public void initPresenter(TextView textView, TextViewBinder binder){
        chatPresenter = new ChatMessageController<>(this,itemOffsetWidth,shadeWidth,newMsgLeftMargin,textView,binder);
    }

    /**
     * @return 返回{@code this}
     */
    public SimpleChatView selectPosition(@IntRange(from = 0)int itemNum){
        if (chatPresenter != null) {
            chatPresenter.selectPosition( itemNum);
        }
        return this;
    }
    /**
     * Forwards release to the controller. The controller reference is kept afterwards.
     */
    public void release(){
        if (chatPresenter != null) {
            chatPresenter.release();
        }
    }
}
