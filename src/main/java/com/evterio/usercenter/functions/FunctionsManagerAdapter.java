/*
 * Binds each FunctionItem to a list row: its name, plus a count badge that shows only for positive
 * counts.
 */
package com.evterio.usercenter.functions;

import android.support.annotation.Nullable;
import android.view.View;

import com.evterio.usercenter.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FunctionsManagerAdapter extends BaseQuickAdapter<FunctionItem, BaseViewHolder> {

    public FunctionsManagerAdapter(int layoutResId, @Nullable List<FunctionItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionItem item) {
        helper.setText(R.id.functionName, item.getName());
        // A count of 3 shows "3"; 0 or a negative count hides the badge, which also clears it on
        // recycled rows.
        if (item.getCount() > 0) {
            helper.getView(R.id.actionCount).setVisibility(View.VISIBLE);
            helper.setText(R.id.actionCount, item.getCount()+"");
        } else {
            helper.getView(R.id.actionCount).setVisibility(View.GONE);
        }
    }
}
