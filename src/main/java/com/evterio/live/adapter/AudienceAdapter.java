/*
 * Binds a list of FansInfo items through BaseQuickAdapter, which inflates the layout given as
 * layoutResId for each row and passes each item to convert.
 */
package com.evterio.live.adapter;

import android.support.annotation.Nullable;

import com.evterio.live.model.FansInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AudienceAdapter extends BaseQuickAdapter<FansInfo,BaseViewHolder> {
    public AudienceAdapter(int layoutResId, @Nullable List<FansInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {

    }
}
