/*
 * Holds the icon and title views of one home-grid entry so that rebinding does not search the
 * layout again.
 */
package com.evterio.newtimes_center.page.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.newtimes_center.R;

/**
 * Holder of one entry tag of the home grid: its icon and its title.
 */
public class ViewFinder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView title;

    public ViewFinder(View itemView) {
        super(itemView);
        // findViewById gives null when the item layout lacks that id.
        icon = (ImageView) itemView.findViewById(R.id.iv_tag_icon);
        title = (TextView) itemView.findViewById(R.id.tv_tag_title);
    }
}
