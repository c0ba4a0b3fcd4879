/*
 * Backs a RecyclerView of CollectionModel history entries, each drawn by a HistoryItemView.
 * Binding stores the model in the view's tag so that one shared click listener can recover it. In
 * normal mode a tap opens the article, live or video detail screen chosen by the model's type. In
 * selection mode a tap toggles the model's selected flag and the row's checkbox. The items list
 * may be null until getItems or addItems sets it, and setCheckboxVisibility takes effect on rows
 * as they are next bound.
 */
package com.evterio.usercenter.history;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.router.ActivityRouter;
import com.evterio.usercenter.model.CollectionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {

    private HistoryItemView.ItemSelectListener selectListener;
    private ArrayList<CollectionModel> items;
    private boolean checkboxVisible;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View child = holder.itemView;
        if (child instanceof HistoryItemView) {
            HistoryItemView itemView = (HistoryItemView) child;
            itemView.bind(items.get(position), position);
            // The same listener object serves every row and reads that row's model from the tag
            // set below.
            itemView.setOnClickListener(itemClickListener);
            itemView.setCheckboxVisibility(checkboxVisible);
            itemView.setNewsSelectedListener(selectListener);
            itemView.setTag(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HistoryItemView itemView = new HistoryItemView(parent.getContext());
        return new HistoryViewHolder(itemView);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            final CollectionModel data = (CollectionModel) v.getTag();
            if (!checkboxVisible) {
                if (data != null) {
                    final String type = data.getType();
                    // A type other than these three, or a null tag, leads only to click tracking.
                    if ("CLOUDTYPE".equals(type)) {
                        String mainId = data.getBeFollowedId();
                        Bundle bundle = new Bundle();
                        bundle.putString("DOC_ID", mainId);
                        ActivityRouter.openArticleDetail(v.getContext(), bundle, false);
                    } else if ("LIVETYPE".equals(type)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("LIVE_ID", data.getBeFollowedId());
                        ActivityRouter.openLiveDetail(v.getContext(), bundle);
                    } else if ("VIDEO".equals(type)) {
                        String mainId = data.getBeFollowedId();
                        Bundle bundle = new Bundle();
                        bundle.putString("DOC_ID", mainId);
                        ActivityRouter.openVideoDetail(v.getContext(), bundle, false);
                    }
                }
            } else {
                if (v instanceof HistoryItemView && data != null) {
                    // Selection is kept on the model rather than on the view, because views are
                    // recycled between items.
                    data.setSelect(!data.isSelect());
                    ((HistoryItemView) v).setChecked(data.isSelect());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void setOnSelectListener(HistoryItemView.ItemSelectListener selectListener) {
        this.selectListener =selectListener;
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        public HistoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ArrayList<CollectionModel> getItems() {
        // Creates the list lazily, so callers always receive a non-null list they can add to.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void addItems(ArrayList<CollectionModel> list) {
        if (items == null) {
            // When no list exists yet, the given list itself becomes the backing list, so the
            // caller's later changes to it show up in the adapter. Notifying the RecyclerView is
            // left to the caller.
            items = list;
        } else {
            items.addAll(list);
        }
    }

    public void setCheckboxVisibility(boolean visible) {
        checkboxVisible = visible;
    }
}
