/*
 * Looks up the grid tile's three views by id once, when the holder is made, so binding reads the
 * package-private fields instead of searching the layout each time.
 */
package com.evterio.seedingmaster.page.circlehome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.seedingmaster.R;

/** One tile of the recommended circles grid: the ring around the cover, the cover and the name. */
public class CircleViewHolder extends RecyclerView.ViewHolder {

    final View ringLayout;
    final ImageView coverImage;
    final TextView nameText;

    public CircleViewHolder(View itemView) {
        super(itemView);
        ringLayout = itemView.findViewById(R.id.ring_layout);
        coverImage = itemView.findViewById(R.id.iv_circle_cover);
        nameText = itemView.findViewById(R.id.tv_circle_name);
    }
}
