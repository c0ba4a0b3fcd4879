/*
 * Binds a list of TagBean items to grid cells that show each tag's label and icon resource, and
 * passes a cell click to the single registered TagClickListener along with that cell's tag.
 * setTags swaps in a new list and redraws every cell.
 */
package com.evterio.newtimes_center.page.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.TagBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class NewTimesTagAdapter extends RecyclerView.Adapter<ViewFinder> {
    private Context context;
    private List<TagBean> tags;
    /**
     * Optional; while it is null, clicks are still tracked but trigger nothing.
     */
    private TagClickListener listener;

    public NewTimesTagAdapter(Context mContext) {
        context = mContext;
        tags = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(ViewFinder viewHolder, int i) {
        // The click handler captures this position's tag, and each bind sets a new handler, so a
        // recycled holder always reports the tag it currently shows.
        final TagBean tag = tags.get(i);
        viewHolder.title.setText(tag.getTvTag());
        viewHolder.icon.setImageResource(tag.getBitmap());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTagClick(tag);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public ViewFinder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_times_tag,
                viewGroup, false);
        return new ViewFinder(view);
    }

    public void setTags(List<TagBean> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // after the next notify.
        tags = data;
        notifyDataSetChanged();
    }

    public void setOnTagClickListener(TagClickListener listener) {
        this.listener = listener;
    }

    public interface TagClickListener {
        void onTagClick(TagBean mainTag);
    }
}
