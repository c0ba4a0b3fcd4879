/*
 * Lists ChargeInfo entries in the layout passed to the constructor; convert writes nothing into
 * the row, so each row shows the layout as inflated.
 */
package com.evterio.live.adapter;

import android.support.annotation.Nullable;

import com.evterio.live.model.ChargeInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RechargeAdpater extends BaseQuickAdapter<ChargeInfo,BaseViewHolder> {
    public RechargeAdpater(int layoutResId, @Nullable List<ChargeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeInfo item) {
        helper.getAdapterPosition();
    }
}
