/*
 * Binds each leaderboard row below the top three: a rank label, the avatar with a default
 * placeholder, the name and the points score.
 */
package com.evterio.usercenter.myintegral.subpage.rankinglist;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.usercenter.R;
import com.evterio.usercenter.model.RankingFansInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RankingListAdapter extends BaseQuickAdapter<RankingFansInfo, BaseViewHolder> {

    public RankingListAdapter(int layoutResId, @Nullable List<RankingFansInfo> data) {
        super(layoutResId, data);
    }

    /**
     * The rank is the adapter position plus 4, so position 0 shows 4 and position 6 shows 10.
     */
    @Override
    protected void convert(BaseViewHolder helper, RankingFansInfo item) {

        // ranks start at 4 because the top three are shown separately
        helper.setText(R.id.position, "" + (helper.getAdapterPosition() + 4));
        ImageLoader.loadAvatar((ImageView)helper.getView(R.id.thumbnail), item.getThumbnail(), R.drawable.tx);
        helper.setText(R.id.name, item.getName());
        // The score is joined to an empty string so that setText receives text rather than an int.
        helper.setText(R.id.integralCount, item.getIntegralScore() + "");
    }
}
