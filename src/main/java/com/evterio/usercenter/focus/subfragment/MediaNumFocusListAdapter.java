/*
 * RecyclerView adapter for media-number rows. Each row is a new MediaNumItemView, and binding
 * stamps the row index on the MediaNumFocusInfo before handing it to the view. The list comes from
 * getItems on first use and grows through addItems with each loaded page.
 */
package com.evterio.usercenter.focus.subfragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.usercenter.model.MediaNumFocusInfo;

import java.util.ArrayList;
import java.util.List;

public class MediaNumFocusListAdapter extends RecyclerView.Adapter<MediaNumFocusListAdapter.FocusItemViewHolder> {

    private List<MediaNumFocusInfo> items;

    public List<MediaNumFocusInfo> getItems(){
        // Creating the list here lets MediaNumFocusFragment clear it before the first page
        // arrives.
        if (items == null){
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public int getItemCount() {
        // Reports 0 rows until a list exists.
        return items == null ? 0 : items.size();
    }

    @Override
    public FocusItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FocusItemViewHolder(new MediaNumItemView(parent.getContext()));
    }

    public void addItems(List<MediaNumFocusInfo> elements) {
        // With no list yet, the caller's list object itself becomes the backing list rather than a
        // copy.
        if(items == null)
            items = elements;
        else
            items.addAll(elements);
    }

    @Override
    public void onBindViewHolder(FocusItemViewHolder holder, int position) {
        MediaNumFocusInfo model = items.get(position);
        if (holder.itemView instanceof MediaNumItemView){
            MediaNumItemView layout = (MediaNumItemView) holder.itemView;
            // The index is restamped on every bind so it matches the row's current place in the
            // list.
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
