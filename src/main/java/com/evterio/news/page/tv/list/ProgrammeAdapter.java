/*
 * Binds programme entries to rows showing name, time and a play-status label, and colours each row
 * by its status string. When a list arrives while the user is not dragging, setItems builds a
 * ScrollToPositionEvent for each entry with status "1", carrying the record id and index. It hands
 * each event to the default EventBus's c method. The list is held by reference, so clearing
 * getItems() empties what the adapter shows.
 */
package com.evterio.news.page.tv.list;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.common.ColorUtil;
import com.evterio.news.R;
import com.evterio.news.page.tv.ScrollToPositionEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ProgrammeAdapter extends RecyclerView.Adapter<ProgrammeAdapter.ProgrammeViewHolder> {
    private List<ProgrammeItem> items;

    /**
     * Creates the list lazily, so callers can clear or add to it without a null check.
     */
    public List<ProgrammeItem> getItems() {
        if(items == null){
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public ProgrammeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root's layout params, so full-width, wrap-height
        // params are set explicitly on the next line.
        View view = View.inflate(parent.getContext(), R.layout.news_programme_item_layout, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ProgrammeViewHolder(view);
    }

    /**
     * The scrolling flag is the fragment's dragging state. When it is true, no event is built, and
     * a refresh leaves the list where the user put it.
     */
    public void setItems(List<ProgrammeItem> items, boolean scrolling) {
        this.items = items;
        if(!scrolling){
            if(items != null && items.size() > 0){
                for(int i = 0; i < items.size(); i++){
                    ProgrammeItem item = items.get(i);
                    // Each status "1" entry gets its own event, so two such entries produce two
                    // events in list order.
                    if("1".equals(item.getStatus())){
                        ScrollToPositionEvent event = new ScrollToPositionEvent();
                        event.recordId = item.getRecordId();
                        event.position = i;
                        EventBus.getDefault().c(event);
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ProgrammeViewHolder holder, int position) {
        ProgrammeItem item = items.get(position);
        holder.nameView.setText(item.getName());
        holder.timeView.setText(item.getTime());
        // Every branch sets the label's visibility and the text colours, because a recycled holder
        // keeps the last row's state. Status "2" rows are grey, and any other value is dark grey.
        if("1".equals(item.getStatus())) {
            holder.nameView.setTextColor(ColorUtil.getThemeColor(holder.itemView.getContext()));
            holder.timeView.setTextColor(ColorUtil.getThemeColor(holder.itemView.getContext()));
            holder.statusView.setTextColor(ColorUtil.getThemeColor(holder.itemView.getContext()));
            holder.statusView.setVisibility(View.VISIBLE);
        }else if("2".equals(item.getStatus())) {
            holder.nameView.setTextColor(Color.parseColor("#ff999999"));
            holder.timeView.setTextColor(Color.parseColor("#ff999999"));
            holder.statusView.setVisibility(View.GONE);
        }else{
            holder.nameView.setTextColor(Color.parseColor("#ff333333"));
            holder.timeView.setTextColor(Color.parseColor("#ff333333"));
            holder.statusView.setVisibility(View.GONE);
        }
    }

    class ProgrammeViewHolder extends RecyclerView.ViewHolder{
        private TextView timeView;
        private TextView nameView;
        private TextView statusView;

        public ProgrammeViewHolder(View view) {
            super(view);
            timeView = view.findViewById(R.id.programmeTime);
            nameView = view.findViewById(R.id.programmeName);
            statusView = view.findViewById(R.id.playStatus);
        }
    }
}
