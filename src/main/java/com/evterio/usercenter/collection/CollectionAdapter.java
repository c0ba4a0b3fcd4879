/*
 * Shows a list of saved collection entries in a RecyclerView, one CollectionItemView per entry,
 * and opens a detail screen when a row is tapped. Rows are filled in onBindViewHolder, which also
 * stores the bound model as the row's tag. The one shared click listener reads that tag back and
 * picks the route by the model's type. The item list starts null and is created or extended by
 * getItems and addItems, which the owning fragment calls before asking the adapter to redraw.
 */
package com.evterio.usercenter.collection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.router.ActivityRouter;
import com.evterio.usercenter.model.CollectionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CollectionAdapter extends RecyclerView.Adapter {

    private ArrayList<CollectionModel> items;
    /**
     * One listener instance serves every row, so it cannot capture a model; it relies on
     * onBindViewHolder having put the current model in the view tag. Types other than the three
     * checked here open nothing, but the click is still tracked.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            CollectionModel data = (CollectionModel) v.getTag();
            if (data != null) {
                String type = data.getType();
                if ("CLOUDTYPE".equals(type)){
                    String docId = data.getBeFollowedId();
                    Bundle bundle = new Bundle();
                    bundle.putString("DOC_ID", docId);
                    ActivityRouter.openArticleDetail(v.getContext(), bundle, false);
                }else if("LIVETYPE".equals(type)){
                    String liveId = data.getBeFollowedId();
                    Bundle bundle = new Bundle();
                    bundle.putString("LIVE_ID", liveId);
                    ActivityRouter.openLiveDetail(v.getContext(), bundle);
                }else if("VIDEO".equals(type)){
                    String docId = data.getBeFollowedId();
                    Bundle bundle = new Bundle();
                    bundle.putString("DOC_ID", docId);
                    ActivityRouter.openVideoDetail(v.getContext(), bundle, false);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Creates the list on first use, so callers can clear or add to it even before any page has
     * loaded.
     */
    public ArrayList<CollectionModel> getItems(){
        if (items == null){
            items = new ArrayList<>();
        }
        return items;
    }
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (view instanceof CollectionItemView) {
            CollectionItemView itemView = (CollectionItemView) view;
            // Data, listener and tag are set on every bind because a recycled view still carries
            // the tag of the row it showed before.
            itemView.setData(items.get(position));
            itemView.setOnClickListener(clickListener);
            itemView.setTag(items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CollectionItemView view = new CollectionItemView(parent.getContext());
        return new CollectionViewHolder(view);
    }

    private class CollectionViewHolder extends RecyclerView.ViewHolder {

        public CollectionViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * When no list exists yet, the given list itself becomes the backing list rather than a copy;
     * otherwise its entries are appended in order.
     */
    public void addItems(ArrayList<CollectionModel> collections) {
        if (items == null) {
            items = collections;
        }else {
            items.addAll(collections);
        }
    }
}
