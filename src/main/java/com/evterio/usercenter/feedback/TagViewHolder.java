/*
 * Holds the label view of one feedback tag row. It is looked up once when the holder is created,
 * so binding the row can reuse it.
 */
package com.evterio.usercenter.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.usercenter.R;

/** A tag of the feedback form: its label, selected when the tag is chosen. */
class TagViewHolder extends RecyclerView.ViewHolder {

    final TextView tagText;

    TagViewHolder(View itemView) {
        super(itemView);
        tagText = itemView.findViewById(R.id.tv_tag);
    }
}
