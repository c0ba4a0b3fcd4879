/*
 * Passes the holder as well, so the listener need not look the row's views up again.
 */
package com.evterio.ugc.createugc;

import android.view.View;

/** A tap on a picked picture of UploadImageAdapter, with its position and holder. */
public interface OnItemClickListener {
    void onItemClick(int position, View view, UploadImageAdapter.ViewHolder holder);
}
