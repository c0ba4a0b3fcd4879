/*
 * Each FrequencyShowModel's type becomes its view type: 0 builds a FrequencyRoomHeaderView and any
 * other value builds a FrequencyRoomNormalView. Binding then passes the matching model to that
 * view. The list is either replaced through setShowModelList or changed through the reference
 * getShowModelList returns. In both cases the caller must call a notify method itself.
 */
package com.evterio.frequencyroom.page.room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.frequencyroom.model.FrequencyShowModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A module's page: its header (FrequencyRoomHeaderView) and its posts (FrequencyRoomNormalView).
 */
public class FrequencyRoomAdapter extends RecyclerView.Adapter<FrequencyRoomAdapter.RowHolder> {

    private List<FrequencyShowModel> showModelList = new ArrayList<>();

    public List<FrequencyShowModel> getShowModelList() {
        return showModelList;
    }

    public void setShowModelList(List<FrequencyShowModel> showModelList) {
        // Keeps the given list object itself, so later changes to that list show once the adapter
        // is notified.
        this.showModelList = showModelList;
    }

    @Override
    public int getItemViewType(int position) {
        return showModelList.get(position).getType();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The views are built in code, not inflated, so layout params are set here to give every
        // row full width.
        View view = viewType == 0 ? new FrequencyRoomHeaderView(parent.getContext()) : new FrequencyRoomNormalView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        FrequencyShowModel model = showModelList.get(position);
        // Chooses by the view's class rather than by the model type; the two agree because
        // onCreateViewHolder built the view from that same type.
        if (holder.itemView instanceof FrequencyRoomHeaderView) {
            ((FrequencyRoomHeaderView) holder.itemView).setData(model.getModuleModel());
        } else {
            ((FrequencyRoomNormalView) holder.itemView).setData(model.getPostModel());
        }
    }

    @Override
    public int getItemCount() {
        return showModelList.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
