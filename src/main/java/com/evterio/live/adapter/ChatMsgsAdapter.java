/*
 * Feeds a chat message list to a RecyclerView, picking a holder class and layout from each
 * message's type and binding it with the current compact flag. Messages arrive through addMessage
 * or addMessages; when the tail is a type-2 message from another user, addMessages keeps a type-2
 * message at the tail, replacing it with newer type-2 messages and slipping other messages in
 * before it. Both add paths take the adapter's own lock, and compactMode is read when a holder is
 * created and again on every bind.
 */
package com.evterio.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.live.R;
import com.evterio.live.adapter.viewholder.ChatItemListener;
import com.evterio.live.adapter.viewholder.CustomBaseHolder;
import com.evterio.live.adapter.viewholder.floatviewholder.CommentChatHolder;
import com.evterio.live.adapter.viewholder.floatviewholder.GiftNewsHolder;
import com.evterio.live.adapter.viewholder.floatviewholder.GroupForbiddenViewHolder;
import com.evterio.live.adapter.viewholder.floatviewholder.SystemNewsHolder;
import com.evterio.live.adapter.viewholder.floatviewholder.UserComeHolder;
import com.evterio.live.adapter.viewholder.fragmentviewholder.AttentionViewHolder;
import com.evterio.live.model.ChatMsg;
import com.evterio.ui.utils.CollectionUtils;
import com.evterio.ui.chat.BaseChatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗对应Adpater
 */
public class ChatMsgsAdapter extends BaseChatAdapter<ChatMsg, CustomBaseHolder> {
    /**
     * Never null after construction: a null or empty argument is replaced by a new ArrayList,
     * otherwise the caller's list object itself is kept and is mutated by the add methods.
     */
    private List<ChatMsg> messages;
    private ChatItemListener chatListener;
    private boolean compactMode = false;

    public ChatMsgsAdapter(List<ChatMsg> messages) {
        if (CollectionUtils.isEmpty(messages)) {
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
        // A null entry maps to view type 1, which matches no case in onCreateViewHolder and so
        // gets the default comment holder.
        ChatMsg msg = messages.get(position);
        if (null == msg) {
            return 1;
        } else {
            return messages.get(position).type;
        }
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
        // Rebinding every row is what delivers the new flag, because onBindViewHolder pushes it to
        // each holder through setLargeFont.
        notifyDataSetChanged();
    }

    @Override
    public CustomBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CustomBaseHolder holder = null;

        // Types 6, 7 and 8 share the blue layout but 8 gets a different holder; types 4, 9 and 11
        // share the yellow layout; type 2 and every unlisted type use the normal layout.
        switch (viewType) {
            case 2: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_layout_normal_text, parent, false);
                holder = new UserComeHolder(v,compactMode);
            }
            break;
            case 5: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_layout_gift_text, parent, false);
                holder = new GiftNewsHolder(v,compactMode);
            }
            break;
            case 6:
            case 7: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_layout_blue_text, parent, false);
                holder = new GroupForbiddenViewHolder(v,compactMode);
            }
            break;
            case 4:
            case 9:
            case 11:
            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_layout_yellow_text, parent, false);
                holder = new SystemNewsHolder(v,compactMode);
            }
            break;
            case 8:

            {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_layout_blue_text, parent, false);
                holder = new AttentionViewHolder(v,compactMode);
            }
            break;
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_layout_normal_text, parent, false);
                holder = new CommentChatHolder(view2,compactMode);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(CustomBaseHolder holder, int position) {
        // Reapplied on each bind because a recycled holder may have been created while the other
        // mode was active.
        holder.setLargeFont(compactMode);
        holder.bindData(messages.get(position), position);
        // Only comment holders get the listener, and only when bound, so a listener set later
        // reaches existing rows on their next bind.
        if (holder instanceof CommentChatHolder) {
            ((CommentChatHolder) holder).setListener(chatListener);
        }
    }

    public void setChatListener(ChatItemListener chatListener) {
        this.chatListener = chatListener;
    }

    @Override
    public synchronized void moveMessage(int ori, int positon) {

    }

    @Override
    public  List<ChatMsg> getMessages() {
        return messages;
    }


    @Override
    public synchronized void addMessage(ChatMsg data) {
        // Appends at the tail and reports the new last index: for a list of 3 the add makes the
        // size 4, so index 3 is reported.
        messages.add(data);
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public   void addMessages(List<ChatMsg> list) {
        // Locks the same monitor as the synchronized methods, so addMessage and addMessages calls
        // from different threads do not interleave.
        synchronized (this) {

            int count = CollectionUtils.isEmpty(list) ? 0 : list.size();
            // With nothing shown yet, the batch is appended whole and one range insert is reported
            // starting at the old count, skipping the tail rule below.
            if (null == messages || messages.size() <= 0) {
                int num = getItemCount();
                messages.addAll(list);
                notifyItemRangeInserted(num, count);
            } else {
                if (null == list || list.size() <= 0) {
                    return;
                }
                // 末尾是他人的进场消息时：新进场消息替换它，其他消息插在它之前
                for (ChatMsg msg : list) {
                    if (msg.type == 2) {
                        // The tail is read again for each message, so the rule applies to the list
                        // as left by the previous message of the same batch.
                        ChatMsg msg1 = messages.get(messages.size() - 1);
                        // Appending is chosen when the tail is not type 2 or carries the logged-in
                        // user's id; only another user's type-2 tail is replaced or kept last.
                        if (msg1.type != 2 || ServiceLocator.getService(LoginService.class).getUserId().equals(msg1.userId)) {
                            messages.add(msg);
                            notifyItemInserted(messages.size()-1);
                        } else {
                            // Example: [A, B] with B a type-2 message from another user and new
                            // type-2 message D gives [A, D], reported as a change at index 1
                            // rather than an insert.
                            messages.set(messages.size() - 1, msg);
                            notifyItemChanged(messages.size() - 1);

                        }
                    } else {
                        ChatMsg msg1 = messages.get(messages.size() - 1);
                        if (msg1.type != 2 || ServiceLocator.getService(LoginService.class).getUserId().equals(msg1.userId)) {
                            messages.add(msg);
                            notifyItemInserted(messages.size()-1);
                        } else {
                            // Example: the same [A, B] and a new message C that is not type 2
                            // gives [A, C, B]; the size is then 3, so the insert is reported at 3
                            // - 2 = 1.
                            messages.add(messages.size() - 1, msg);
                            notifyItemInserted(messages.size()-2);
                        }
                    }
                }
            }
        }
    }
}
