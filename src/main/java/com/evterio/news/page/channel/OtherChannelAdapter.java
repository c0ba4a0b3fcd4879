/*
 * Draws the columns that are not yet subscribed. Removal takes two steps: removeItem only marks a
 * position to be drawn invisible, and commitRemove later takes it out of the list, so positions
 * stay the same during the flight. The list passed in is kept, not copied.
 */
package com.evterio.news.page.channel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.news.R;

import java.util.List;

/**
 * The columns that can be subscribed. A tapped column is first hidden (removeItem) while its copy
 * flies to the user's grid, and taken out of the list when it lands (commitRemove).
 */
public class OtherChannelAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChannelItem> channelList;
    /**
     * -1 means no cell is waiting to be removed.
     */
    private int removePosition = -1;
    /**
     * When false, every cell is drawn invisible, not only the marked one.
     */
    private boolean itemsVisible = true;

    public OtherChannelAdapter(Context context, List<ChannelItem> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    public List<ChannelItem> getChannelList() {
        return channelList;
    }

    public void setItemsVisible(boolean itemsVisible) {
        this.itemsVisible = itemsVisible;
    }

    public void addItem(ChannelItem item) {
        channelList.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Only one removal can wait at a time; a second call before commitRemove replaces the
        // first mark.
        removePosition = position;
        notifyDataSetChanged();
    }

    public void commitRemove() {
        // An out-of-range mark such as -1 removes nothing, but the mark is still cleared and the
        // grid redrawn.
        if (removePosition >= 0 && removePosition < channelList.size()) {
            channelList.remove(removePosition);
        }
        removePosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channelList.size();
    }

    @Override
    public ChannelItem getItem(int position) {
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.fehome_channel_grid_item, parent, false);
        TextView text = view.findViewById(R.id.text_item);
        text.setText(getItem(position).getName());
        text.setTextColor(context.getResources().getColor(R.color.news_title_text));
        view.findViewById(R.id.delete_mark).setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the cell's space, so its neighbours don't shift until
        // commitRemove.
        view.setVisibility(itemsVisible && position != removePosition ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
