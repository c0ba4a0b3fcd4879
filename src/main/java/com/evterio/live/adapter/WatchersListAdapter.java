/*
 * Lists WatcherInfo entries in the layout passed to the constructor; convert is empty, so rows
 * show the layout as inflated with no per-item data.
 */
package com.evterio.live.adapter;

import android.support.annotation.Nullable;

import com.evterio.live.model.WatcherInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WatchersListAdapter extends BaseQuickAdapter<WatcherInfo, BaseViewHolder> {

    public WatchersListAdapter(int layoutResId, @Nullable List<WatcherInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WatcherInfo item) {
    }
}
