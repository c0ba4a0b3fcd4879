/*
 * Wraps an ItemHolder presenter and uses the presenter's view as the item view; built from a plain
 * View, presenter stays null, which RippleAdapter's callbacks check for.
 */
package com.evterio.base.ui.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evterio.base.ui.item.ItemHolder;

public class RippleViewHolder extends RecyclerView.ViewHolder {
    public ItemHolder presenter;

    public RippleViewHolder(View itemView) {
        super(itemView);
    }
    public RippleViewHolder( ItemHolder presenter) {
        super(presenter.view);
        this.presenter = presenter;
    }
}
