/*
 * Shows labels in a RecyclerView, each wrapped in a GovernmentShowModel whose type picks between a
 * header row and a label row. The caller fills the list through getModels and addModels and then
 * notifies the adapter. onCreateViewHolder inflates a layout by type, and onBindViewHolder puts
 * the label name on label rows and makes them open the label detail screen.
 */
package com.evterio.discovery.page.government;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.router.ActivityRouter;
import com.evterio.discovery.R;
import com.evterio.discovery.model.GovernmentShowModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GovernmentAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until getModels or addModels sets it; getItemCount treats null as an empty list.
     */
    private List<GovernmentShowModel> models;

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own type becomes the view type that onCreateViewHolder receives.
        return models.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Header rows bind nothing; only label rows get text and a click handler.
        if (viewHolder instanceof ItemViewHolder){
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            holder.companyName.setText(models.get(i).getLabelModel().getLabelName());
            // The listener reads models.get(i) when it is clicked, not when it is bound, so it
            // uses whatever model sits at that index at click time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("LABEL_INFO", models.get(i).getLabelModel().getLabelId());
                    // The bundle carries the label id under "LABEL_INFO" and the fixed type 3
                    // under "LABEL_TYPE" for the label detail screen; the click is reported to
                    // Sensors Data after navigation starts.
                    bundle.putInt("LABEL_TYPE", 3);
                    ActivityRouter.startLabelDetail(view.getContext(), bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder spaceHolder = null;
        // 1: header, 2: label item
        if (viewType == 1){
            View headerPanel = View.inflate(parent.getContext(), R.layout.dis_government_item_head_layout, null);
            // Layout params are set by hand because inflate is given no parent, so the root's own
            // params would not be applied; the row fills the width and wraps its height.
            headerPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            spaceHolder = new HeaderViewHolder(headerPanel);
        }else if (viewType == 2){
            View headerPanel = View.inflate(parent.getContext(), R.layout.dis_government_item_layout, null);
            headerPanel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            spaceHolder = new ItemViewHolder(headerPanel);
        }
        return spaceHolder;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the label-row views found by id in the inflated item layout; onBindViewHolder fills
     * only companyName.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView companyName;
        public TextView satisfactionDegree;
        public TextView reversionRate;
        public ItemViewHolder(View itemView) {
            super(itemView);
            companyName = (TextView) itemView.findViewById(R.id.company);
            satisfactionDegree = (TextView) itemView.findViewById(R.id.satisfactionDegree);
            reversionRate = (TextView) itemView.findViewById(R.id.reversionRate);
        }
    }

    public List<GovernmentShowModel> getModels() {
        // Creates the list lazily so callers can clear it or add to it before any data has
        // arrived.
        if (models == null){
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * The first call keeps the caller's list itself rather than a copy; later calls append to the
     * existing list. Callers notify the adapter themselves.
     */
    public void addModels(List<GovernmentShowModel> models) {
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }
}
