/*
 * Fills a RecyclerView with preview rows, each showing a name, a time text and a thumbnail loaded
 * from a URL. Items accumulate through addItems, or through the live list that getItems returns.
 * Each bound row copies its item's thumbnail URL, vh5 URL and name into an event when tapped.
 */
package com.evterio.news.page.preview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.news.R;
import com.evterio.news.event.PreviewClickEvent;
import com.evterio.news.model.PreviewInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for preview items. A tap builds a PreviewClickEvent and hands it to
 * EventBus.getDefault().post(...) instead of acting on it here.
 */
public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {

    /**
     * Null until addItems or getItems first runs; getItemCount treats null as empty.
     */
    private List<PreviewInfoModel> items;

    /**
     * Looks up the three child views once per row, so later binds reuse them instead of repeating
     * the findViewById lookups.
     */
    public class PreviewViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView timeView;
        private ImageView iconView;

        public PreviewViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            timeView = view.findViewById(R.id.time);
            iconView = view.findViewById(R.id.icon_pic);
        }
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        // The item is final so the anonymous listener can capture it; each bind installs a fresh
        // listener, so a recycled row never posts an earlier item's data.
        final PreviewInfoModel item = items.get(position);
        holder.titleView.setText(item.getName());
        holder.timeView.setText(item.getCtime());
        ImageLoader.loadImage(holder.iconView, item.getThumbURL(), R.drawable.default_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The event fields are read from the model at tap time, so changes made to the
                // model after binding still reach the event.
                PreviewClickEvent event = new PreviewClickEvent();
                event.thumbUrl = item.getThumbURL();
                event.vh5Url = item.getVh5url();
                event.name = item.getName();
                EventBus.getDefault().post(event);
                // The click is reported to the Sensors Data tracker only after the event has been
                // posted.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each new row inflates fehome_livedetail_preview_item without attaching it to the
        // RecyclerView.
        View view = View.inflate(viewGroup.getContext(), R.layout.fehome_livedetail_preview_item, null);
        return new PreviewViewHolder(view);
    }

    public void addItems(List<PreviewInfoModel>  list) {
        // On the first call the given list itself becomes the backing list, so later addAll calls
        // also grow the caller's list. A null argument after the first call throws from addAll. No
        // notify call is made here.
        if (items == null) {
            items = list;
        } else {
            items.addAll(list);
        }
    }

    public List<PreviewInfoModel> getItems() {
        // Creates an empty list on demand and returns the adapter's own list, so additions made
        // through it change what the adapter shows once it is notified.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }
}
