/*
 * Binds a list of posts to rows that are each a NoticeItemView built in code, with one view type
 * and no layout inflation here. The list is filled through getItems and addItems, after which the
 * caller notifies the adapter.
 */
package com.evterio.discovery.page.notice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.PostModel;

import java.util.ArrayList;

public class NoticeAdapter extends RecyclerView.Adapter{
    private ArrayList<PostModel> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoticeItemView itemView = new NoticeItemView(parent.getContext());
        return new NoticeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        // The holder's itemView is the NoticeItemView created in onCreateViewHolder; the check
        // guards the cast.
        if (item instanceof NoticeItemView) {
            ((NoticeItemView) item).setData(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class NoticeViewHolder extends RecyclerView.ViewHolder {
        public NoticeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ArrayList<PostModel> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void addItems(ArrayList<PostModel> items) {
        // The first call keeps the given list itself; later calls append to it. getItems creates
        // the list when it is still null, so clearing works before any load.
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
    }
}
