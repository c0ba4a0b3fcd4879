/*
 * Finds the row's four views by id once, when the holder is made, and keeps them in
 * package-private final fields that the circles list fills on binding; a layout missing any of
 * these ids leaves that field null.
 */
package com.evterio.seedingmaster.page.circlehome.searchcircle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.seedingmaster.R;

/** One row of the circles list: cover, name, description and member count. */
public class SearchCircleViewHolder extends RecyclerView.ViewHolder {

    final ImageView coverImage;
    final TextView nameText;
    final TextView descriptionText;
    final TextView memberCountText;

    public SearchCircleViewHolder(View itemView) {
        super(itemView);
        coverImage = itemView.findViewById(R.id.iv_circle_cover);
        nameText = itemView.findViewById(R.id.tv_circle_name);
        descriptionText = itemView.findViewById(R.id.tv_circle_description);
        memberCountText = itemView.findViewById(R.id.tv_circle_members);
    }
}
