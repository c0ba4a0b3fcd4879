/*
 * RecyclerView adapter for anchor rows. Each row is a new MastItemView, and binding stamps the row
 * index on the CollectionModel before handing it over; the row later passes that index to
 * FollowManager. getItems creates the list on first use and addItems grows it.
 */
package com.evterio.usercenter.focus.subfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.usercenter.model.CollectionModel;

import java.util.ArrayList;

public class MasterFocusListAdapter extends RecyclerView.Adapter<MasterFocusListAdapter.FocusItemViewHolder> {

    private ArrayList<CollectionModel> items;

    public ArrayList<CollectionModel> getItems(){
        // Creating the list here lets MasterFocusFragment clear it before the first page arrives.
        if (items == null){
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public int getItemCount() {
        // Before any load there is no list, so the count is 0.
        return items == null ? 0 : items.size();
    }

    @Override
    public FocusItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FocusItemViewHolder(new MastItemView(parent.getContext()));
    }

    public void addItems(ArrayList<CollectionModel> elements) {
        // With no list yet, the caller's list object itself becomes the backing list rather than a
        // copy.
        if(items == null)
            items = elements;
        else
            items.addAll(elements);
    }

    @Override
    public void onBindViewHolder(FocusItemViewHolder holder, int position) {
        CollectionModel model = items.get(position);
        if (holder.itemView instanceof MastItemView){
            MastItemView layout = (MastItemView) holder.itemView;
            // The index is restamped on every bind, so it reflects the row's current place after a
            // reload.
            model.setPosition(position);
            layout.setData(model);
        }
    }

    public class FocusItemViewHolder extends RecyclerView.ViewHolder {

        public FocusItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
