/*
 * Holds a live room's chat messages for a RecyclerView and builds a holder per message type,
 * passing it the current font-size flag. addMessages keeps one rule at the end of the list. When
 * the last entry is a type 2 message whose userId differs from the logged-in user's id, an
 * incoming type 2 message replaces it, and any other message goes just before it, so that entry
 * stays last. addMessage and addMessages lock on the adapter, and each change is followed by its
 * matching notify call.
 */
package com.evterio.live.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.LogUtils;
import com.evterio.live.R;
import com.evterio.live.adapter.viewholder.ChatItemListener;
import com.evterio.live.adapter.viewholder.CustomBaseHolder;
import com.evterio.live.adapter.viewholder.fragmentviewholder.AttentionViewHolder;
import com.evterio.live.adapter.viewholder.fragmentviewholder.CommentChatHolder;
import com.evterio.live.adapter.viewholder.fragmentviewholder.GiftNewsHolder;
import com.evterio.live.adapter.viewholder.fragmentviewholder.GroupForbiddenViewHolder;
import com.evterio.live.adapter.viewholder.fragmentviewholder.SystemNewsHolder;
import com.evterio.live.adapter.viewholder.fragmentviewholder.UserComeHolder;
import com.evterio.live.model.ChatMsg;
import com.evterio.ui.chat.BaseChatAdapter;
import com.evterio.ui.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class MessagesAdapter extends BaseChatAdapter<ChatMsg, CustomBaseHolder> {
    /**
     * The constructor swaps a null or empty list for a new ArrayList. Otherwise it keeps the
     * caller's own list, which the add methods then change in place.
     */
    private List<ChatMsg> messages;
    private ChatItemListener listener;
    private boolean bigFont = false;
    /**
     * Set by setBigFont and only read by the log line in onBindViewHolder.
     */
    private boolean notified = false;
    public MessagesAdapter(List<ChatMsg> messages) {
        if(CollectionUtils.isEmpty(messages)) {
            this.messages = new ArrayList<>();
        } else {
            this.messages = messages;
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(messages) ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives type 1, which no case in onCreateViewHolder matches, so it gets a
        // CommentChatHolder.
        ChatMsg msg = messages.get(position);
        if(msg == null) {
            return 1;
        } else {
            return msg.type;
        }
    }

    public void setBigFont(boolean isBig) {
        bigFont = isBig;
        // Rebinding every row pushes the new size into holders that already exist. Holders created
        // later receive it through their constructor.
        notifyDataSetChanged();
        notified = true;
    }

    @Override
    public CustomBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 4, 9 and 11 share the yellow layout and 6, 7 and 8 the blue one. Type 2 and every
        // unmatched type use the normal text layout, each with its own holder.
        switch (viewType) {
            case 2:
                return new UserComeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_messagesfragment_item_normal_text, parent, false), bigFont);
            case 4:
            case 9:
            case 11:
                return new SystemNewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_messagesfragment_yellow_text, parent, false), bigFont);
            case 5: //是否送礼
                return new GiftNewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_messagesfragment_gift_text, parent, false), bigFont);
            case 6:
            case 7:
                return new GroupForbiddenViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_messagesfragment_blue_text, parent, false), bigFont);
            case 8:
                return new AttentionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_messagesfragment_blue_text, parent, false), bigFont);
            default:
                return new CommentChatHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_messagesfragment_item_normal_text, parent, false), bigFont);
        }
    }

    @Override
    public void onBindViewHolder(CustomBaseHolder holder, int position) {
        LogUtils.d("dev","onBindViewHolder notify:"+notified+", bigFont:"+bigFont);
        // Set on every bind because recycled holders may have been created under the other font
        // size.
        holder.setLargeFont(bigFont);
        holder.bindData(messages.get(position), position);
        // Only comment holders get the item listener.
        if (holder instanceof CommentChatHolder) {
            CommentChatHolder rlH = ((CommentChatHolder) holder);
            rlH.setListener(listener);
        }
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void moveMessage(int fromPosition, int toPosition) {

    }

    @Override
    public List<ChatMsg> getMessages() {
        return messages;
    }

    @Override
    public synchronized void addMessage(ChatMsg message) {
        messages.add(message);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public void addMessages(List<ChatMsg> newMessages) {
        synchronized (this) {
            // Despite its name, this counts the incoming messages; it is the range length when the
            // list starts empty.
            int oldSize = CollectionUtils.isEmpty(newMessages) ? 0 : newMessages.size();
            if(messages != null && messages.size() > 0) {
                /** 系统消息与用户消息、点赞消息冲突，每次加入到倒数第二位 */
                if (newMessages != null && newMessages.size() > 0) {
                    for (ChatMsg chatMsg:newMessages) {
                        if (chatMsg.type == 2) {
                            // Example: with [A(type 3), B(type 2, another user)], an incoming type
                            // 2 message C overwrites B, giving [A, C] and a change at index 1. If
                            // B came from the logged-in user, C is appended instead.
                            ChatMsg lastMsg = messages.get(messages.size()-1);
                            if (lastMsg.type == 2 && !ServiceLocator.getService(LoginService.class).getUserId().equals(lastMsg.userId)) {
                                messages.set(messages.size() - 1,chatMsg);
                                notifyItemChanged(messages.size() - 1);
                            } else {
                                messages.add(chatMsg);
                                notifyItemInserted(messages.size() - 1);
                            }
                        } else {
                            ChatMsg lastMsg = messages.get(messages.size()-1);
                            if ((lastMsg.type == 2) && !ServiceLocator.getService(LoginService.class).getUserId().equals(lastMsg.userId)) {
                                // Inserting at size - 1 puts the message before the trailing type
                                // 2 entry. That entry then moves to the new size - 1, so the
                                // inserted message sits at size - 2. Example: [A, B] plus D gives
                                // [A, D, B] and an insert at index 1.
                                messages.add(messages.size() - 1,chatMsg);
                                notifyItemInserted(messages.size() - 2);
                            } else {
                                messages.add(chatMsg);
                                notifyItemInserted(messages.size() - 1);
                            }
                        }
                    }
                }
            } else {
                // With an empty list there is no last entry to compare against, so the whole batch
                // is appended and announced as one range starting at the old count.
                int oldMessagesSize = getItemCount();
                messages.addAll(newMessages);
                notifyItemRangeInserted(oldMessagesSize, oldSize);
            }
        }
    }
}
