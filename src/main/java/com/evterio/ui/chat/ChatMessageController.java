/*
 * The constructor wires the list up; attachAdapter must come before messages, since every message
 * call is ignored while there is no adapter. unseen is the single counter behind the label,
 * changed only through showUnseen.
 */
package com.evterio.ui.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Runs a SimpleChatView: lays its messages out top to bottom with ChatDecoration, adds new ones at
 * the bottom and follows them while the list is at its end. When the user has scrolled up, the
 * new messages are counted instead and the label (through the binder) says how many arrived;
 * tapping the label goes back to the end.
 */
class ChatMessageController<D extends ChatMessage> {

    private final SimpleChatView<D, ?> chatView;
    private final LinearLayoutManager layoutManager;
    private final TextView newMsgLabel;
    private final TextViewBinder binder;
    private BaseChatAdapter<D, ?> adapter;
    private int unseen;

    /**
     * newMsgLabel and binder may both be null; then counts are kept but shown nowhere. The label
     * is moved right by newMsgLeftMargin pixels through translation, not through layout.
     */
    ChatMessageController(SimpleChatView<D, ?> chatView, int itemOffsetWidth, int shadeWidth, int newMsgLeftMargin,
                          TextView newMsgLabel, TextViewBinder binder) {
        this.chatView = chatView;
        this.newMsgLabel = newMsgLabel;
        this.binder = binder;
        layoutManager = new LinearLayoutManager(chatView.getContext());
        chatView.setLayoutManager(layoutManager);
        chatView.addItemDecoration(new ChatDecoration(itemOffsetWidth, shadeWidth));
        chatView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reaching the end by scrolling clears the count, so the label hides without a
                // tap.
                if (atEnd()) {
                    showUnseen(0);
                }
            }
        });
        if (newMsgLabel != null) {
            newMsgLabel.setTranslationX(newMsgLeftMargin);
            newMsgLabel.setOnClickListener(v -> scrollToEnd());
        }
    }

    @SuppressWarnings("unchecked")
    void attachAdapter(BaseChatAdapter adapter) {
        this.adapter = adapter;
        chatView.setAdapter(adapter);
    }

    void addMessage(D message) {
        if (adapter == null) {
            return;
        }
        // Measured before adding: once the item is in, the last position moves past what is on
        // screen and the check would fail.
        boolean follow = atEnd();
        adapter.addMessage(message);
        arrived(follow, 1);
    }

    void addMessages(List<D> messages) {
        if (adapter == null || messages == null || messages.isEmpty()) {
            return;
        }
        boolean follow = atEnd();
        adapter.addMessages(messages);
        arrived(follow, messages.size());
    }

    void refreshMessages() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            scrollToEnd();
        }
    }

    /** Shows the message at this position (or the last one when there are fewer). */
    void selectPosition(int position) {
        if (adapter != null && adapter.getItemCount() > 0) {
            chatView.scrollToPosition(Math.min(position, adapter.getItemCount() - 1));
        }
    }

    void release() {
        // Removes every scroll listener of the view, not only this one; afterwards the add methods
        // do nothing, though the view keeps its adapter.
        chatView.clearOnScrollListeners();
        adapter = null;
    }

    private void arrived(boolean follow, int count) {
        if (follow) {
            scrollToEnd();
        } else {
            showUnseen(unseen + count);
        }
    }

    private boolean atEnd() {
        int last = layoutManager.findLastVisibleItemPosition();
        // At the end means the last or second-to-last item is visible: with 10 items, a last
        // visible position of 8 counts. No adapter or no laid-out rows also count, so early
        // messages are followed.
        return adapter == null || last == RecyclerView.NO_POSITION || last >= adapter.getItemCount() - 2;
    }

    private void scrollToEnd() {
        if (adapter != null && adapter.getItemCount() > 0) {
            chatView.scrollToPosition(adapter.getItemCount() - 1);
        }
        showUnseen(0);
    }

    private void showUnseen(int count) {
        unseen = count;
        // Counts over 99 show as "99+": 150 unseen gives "99+", 7 gives "7".
        String text = count > 99 ? "99+" : String.valueOf(count);
        // A binder takes over completely; the label is shown, hidden and worded here only when
        // there is none.
        if (binder != null) {
            binder.bind(count > 0, text);
        } else if (newMsgLabel != null) {
            newMsgLabel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            newMsgLabel.setText(text + "条新消息");
        }
    }
}
