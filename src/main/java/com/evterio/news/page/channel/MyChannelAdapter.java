/*
 * Draws the user's channel list in a grid, with one reused cell layout per channel. The list
 * passed in is kept, not copied, so addItem and removeItem also change the caller's list and then
 * redraw. The highlight, the remove marks and the hidden last cell all come from fields read in
 * getView, so a change to any of them shows only after a redraw.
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
 * The user's channels. The selected channel is drawn in the main colour; in "delete" mode every
 * channel but the fixed "NAVIGATION" ones shows a remove mark. While a channel flies in, the last
 * cell can be kept hidden (setLastItemVisible(false)).
 */
public class MyChannelAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChannelItem> channelList;
    private String selectedPageId;
    /**
     * True by default, so every cell shows until a caller hides the last one.
     */
    private boolean lastItemVisible = true;

    public MyChannelAdapter(Context context, List<ChannelItem> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    public List<ChannelItem> getChannelList() {
        return channelList;
    }

    public void setSelectedPageId(String selectedPageId) {
        this.selectedPageId = selectedPageId;
    }

    public String getSelectedPageId() {
        return selectedPageId;
    }

    public void setLastItemVisible(boolean lastItemVisible) {
        this.lastItemVisible = lastItemVisible;
    }

    public void addItem(ChannelItem item) {
        channelList.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // A position outside the list throws, as List.remove does.
        channelList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Redraws the grid after channels have moved.
     */
    public void refreshChannels() {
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
        // Ids are positions, so they change when channels move and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells keep their old state, so the colour, the mark and the visibility are all
        // set again below for every position.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.fehome_channel_grid_item, parent, false);
        ChannelItem item = getItem(position);
        TextView text = view.findViewById(R.id.text_item);
        ImageView deleteMark = view.findViewById(R.id.delete_mark);
        text.setText(item.getName());
        // A null selected id highlights nothing, because the check fails before equals is called.
        boolean selected = selectedPageId != null && selectedPageId.equals(item.getPageId());
        text.setTextColor(context.getResources().getColor(selected ? R.color.maincolor : R.color.news_title_text));
        boolean removable = "delete".equals(item.getMode()) && !"NAVIGATION".equals(item.getSourceType());
        deleteMark.setVisibility(removable ? View.VISIBLE : View.GONE);
        // Example: with 5 channels and lastItemVisible false, position 4 is drawn INVISIBLE. It
        // keeps its space, so the grid does not reflow while the flying copy lands.
        view.setVisibility(!lastItemVisible && position == channelList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
