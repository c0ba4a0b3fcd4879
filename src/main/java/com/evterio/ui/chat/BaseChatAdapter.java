/*
 * Abstract RecyclerView adapter for chat messages of type D shown in holders of type T. Subclasses
 * keep the message list behind add, get and move methods and must override onCreateViewHolder,
 * whose default returns null, and onBindViewHolder, which does nothing.
 */
package com.evterio.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseChatAdapter<D extends ChatMessage, T extends BaseChatViewHolder> extends RecyclerView.Adapter<T> {

    @Override
    public void onBindViewHolder(T holder, int position) {

    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public abstract void addMessage(D d);

    public abstract void addMessages(List<D> list);

    public abstract List<D> getMessages();

    public abstract void moveMessage(int formPosition, int toPosition);

}
