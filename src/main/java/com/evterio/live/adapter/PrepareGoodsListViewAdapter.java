/*
 * Binds goods rows using only the row position: the grounding view's selected flag, a
 * struck-through previous price and a one-based index label.
 */
package com.evterio.live.adapter;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.evterio.live.R;
import com.evterio.live.model.GoodsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PrepareGoodsListViewAdapter extends BaseQuickAdapter<GoodsInfo, BaseViewHolder> {

    public PrepareGoodsListViewAdapter(int layoutResId, @Nullable List<GoodsInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item) {
        int position = helper.getAdapterPosition();
        // Even positions are selected and odd ones cleared. Both branches are needed because
        // recycled rows keep their old state. Example: position 3 is cleared and shows 4.
        if (position % 2 == 0) {
            helper.getView(R.id.goodGrounding).setSelected(true);
        } else {
            helper.getView(R.id.goodGrounding).setSelected(false);
        }
        ((TextView)helper.getView(R.id.goodPrePrice)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView)helper.getView(R.id.locationPosition)).setText((position + 1)+"");
    }
}
