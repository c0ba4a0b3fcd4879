/*
 * Binds LabelModel rows to MasterView cards. On a tap it opens MasterDetailActivity with the label
 * id and trackSource, reports an "anchor" PvParams event through SupportService, and leaves the
 * tapped row's state in FollowManager. The fragment fills the list through getItems() and
 * addItems(). Each card's adapter position reaches the one shared click listener through the view
 * tag.
 */
package com.evterio.seedingmaster.page.allmaster;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.common.FollowManager;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.PvParams;
import com.evterio.base.component.support.SupportService;
import com.evterio.seedingmaster.page.masterdetail.MasterDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of MasterView cards. A click stores the item's position and counts in
 * FollowManager so the list fragment can update that card when it resumes.
 */
public class AllMasterListAdapter extends RecyclerView.Adapter {
    private List<LabelModel> items;


    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The tag holds the position stored in onBindViewHolder, which is how the shared
            // listener knows which row was tapped.
            int position = (int) v.getTag();
            if (position >= 0) {
                LabelModel label = items.get(position);
                label.setPosition(position);
                if (label != null) {
                    MasterDetailActivity.start(v.getContext(), label.getLabelId(),1,trackSource);
                    reportLabelClick(label);
                    FollowManager.getInstance().setChanged(true);
                    FollowManager.getInstance().setPosition(label.getPosition());
                    FollowManager.getInstance().notifyFollowCountChanged(label.getBefollowNum());
                    // The stored pv is one higher than the model's so it counts this visit; for
                    // example, a card with pv 41 stores 42.
                    FollowManager.getInstance().setPv(label.getPv() + 1);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private String trackSource;

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only recycles a holder into the
        // same position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MasterView listItemView = (MasterView) holder.itemView;
        listItemView.setData(items.get(position));
        listItemView.setOnClickListener(itemClickListener);
        // The tag is set again on every bind, so a reused card reports its current position rather
        // than an old one.
        listItemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MasterView listItemView = new MasterView(parent.getContext());
        return new MasterViewHolder(listItemView);
    }

    public void setTrackSource(String trackSource) {
        this.trackSource = trackSource;
    }

    public class MasterViewHolder extends RecyclerView.ViewHolder {

        public MasterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Creates the list lazily, so the fragment's clear() calls get an empty list instead of null
     * before any data arrives.
     */
    public List<LabelModel> getItems() {
        if (items == null) {
            items = new ArrayList();
        }
        return items;
    }

    /**
     * A non-null list is appended to the current items, so getItems() must have created them
     * first. A null list replaces items with null, and getItemCount() then reports 0.
     */
    public void addItems(List<LabelModel> list) {
        if (null == list) {
            items = list;
        } else {
            items.addAll(list);
        }
    }

    private void reportLabelClick(LabelModel model){
        PvParams testViewFinder = new PvParams();
        testViewFinder.roomId = model.getLabelId();
        testViewFinder.roomName = model.getLabelName();
        testViewFinder.eventType = "anchor";
        ServiceLocator.getService(SupportService.class).report(testViewFinder, null);

    }
}
