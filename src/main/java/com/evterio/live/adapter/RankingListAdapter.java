/*
 * Binds ranking rows by adapter position alone: the first three rows show a medal image and every
 * later row shows its one-based rank as text.
 */
package com.evterio.live.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.live.R;
import com.evterio.live.model.RankingItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RankingListAdapter extends BaseQuickAdapter<RankingItem, BaseViewHolder> {
    public RankingListAdapter(int layoutResId, @Nullable List<RankingItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingItem item) {
        int position = helper.getAdapterPosition();
        // Each branch sets the visibility of both views because a recycled row may come from the
        // other kind. Positions 0, 1 and 2 map to the num01, num02 and num03 drawables.
        if (position == 0) {
            helper.getView(R.id.positionIV).setVisibility(View.VISIBLE);
            helper.getView(R.id.positionTV).setVisibility(View.GONE);
            ((ImageView)helper.getView(R.id.positionIV)).setImageResource(R.drawable.live_ranking_num01);
        } else if (position == 1) {
            helper.getView(R.id.positionIV).setVisibility(View.VISIBLE);
            helper.getView(R.id.positionTV).setVisibility(View.GONE);
            ((ImageView)helper.getView(R.id.positionIV)).setImageResource(R.drawable.live_ranking_num02);
        } else if (position == 2) {
            helper.getView(R.id.positionIV).setVisibility(View.VISIBLE);
            helper.getView(R.id.positionTV).setVisibility(View.GONE);
            ((ImageView)helper.getView(R.id.positionIV)).setImageResource(R.drawable.live_ranking_num03);
        } else {
            // From position 3 on, the image is hidden and the text shows position + 1, so position
            // 3 reads 4.
            helper.getView(R.id.positionIV).setVisibility(View.GONE);
            helper.getView(R.id.positionTV).setVisibility(View.VISIBLE);
            ((TextView)helper.getView(R.id.positionTV)).setText("" + (position + 1));
        }
    }
}
