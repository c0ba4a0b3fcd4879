/*
 * Binds each DispatchOrderInfo to an item_my_order row: the service type as the name, one time
 * value, and a status label whose text and color match the dot beside it.
 */
package com.evterio.newtimes_center.page.personal.myorder;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.evterio.base.ui.view.PointTextView;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.DispatchOrderInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<DispatchOrderInfo, BaseViewHolder> {

    public MyOrderAdapter(int layoutResId, @Nullable List<DispatchOrderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DispatchOrderInfo item) {
        TextView name = helper.getView(R.id.item_my_order_name);
        PointTextView point = helper.getView(R.id.item_my_order_point);
        TextView status = helper.getView(R.id.item_my_order_status);
        TextView time = helper.getView(R.id.item_my_order_time);
        name.setText(item.getServeType());
        // Uses the operation time when there is one; only when it is null does the row fall back
        // to the creation time.
        if (item.getOperationTime() != null) {
            time.setText(item.getOperationTime());
        } else {
            time.setText(item.getCtime());
        }
        // The status is compared as a string: "0" shows pending review (待审核), "1" dispatched
        // (已派单), and any other value, null included, shows ended (已结束). Each branch sets both the
        // dot and the text, so a recycled row never keeps the previous item's color.
        String strStatus = item.getStatus();
        if ("0".equals(strStatus)) {
            point.setBackgroundColor(Color.parseColor("#FF8D0B"));
            status.setTextColor(Color.parseColor("#FF8D0B"));
            status.setText("待审核");
        } else if ("1".equals(strStatus)) {
            point.setBackgroundColor(Color.parseColor("#0BB544"));
            status.setTextColor(Color.parseColor("#0BB544"));
            status.setText("已派单");
        } else {
            point.setBackgroundColor(Color.parseColor("#A4ABB2"));
            status.setTextColor(Color.parseColor("#A4ABB2"));
            status.setText("已结束");
        }
    }

}
