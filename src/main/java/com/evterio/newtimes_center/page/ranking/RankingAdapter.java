/*
 * Binds IntegralInfo items to ranking rows for a BaseQuickAdapter list. convert marks each row
 * with a medal image for the top three places or a numeric rank otherwise, loads the avatar and
 * name, and picks the score field from the type set by setType. Row taps are passed to an optional
 * TeamClickListener with the item's team id.
 */
package com.evterio.newtimes_center.page.ranking;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.IntegralInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<IntegralInfo, BaseViewHolder> {

    /**
     * Chooses the score field shown in each row; it should be set before the first bind, because
     * rows bound earlier keep the text they got.
     */
    private String type;
    private TeamClickListener teamClickListener;

    public RankingAdapter(int layoutResId, @Nullable List<IntegralInfo> data) {
        super(layoutResId, data);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    protected void convert(BaseViewHolder helper, final IntegralInfo item) {
        ImageView rankImage = helper.getView(R.id.iv_item_ranking);
        ImageView headImage = helper.getView(R.id.item_ranking_head);
        TextView rankText = helper.getView(R.id.tv_item_ranking);
        TextView nameText = helper.getView(R.id.item_ranking_name);
        TextView integralText = helper.getView(R.id.item_ranking_integral);
        // Both rank views are hidden first because view holders are recycled, so a row that showed
        // a medal must not keep it when it is later bound to a lower place.
        rankImage.setVisibility(View.GONE);
        rankText.setVisibility(View.GONE);
        // Places are zero-based adapter positions: 0, 1 and 2 get the first, second and third
        // medal images, and later positions show the number one higher, so position 3 shows "4".
        int position = helper.getAdapterPosition();
        if (position == 0) {
            rankImage.setVisibility(View.VISIBLE);
            rankImage.setImageResource(R.mipmap.ranking_first);
        } else if (position == 1) {
            rankImage.setImageResource(R.mipmap.ranking_second);
            rankImage.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            rankImage.setImageResource(R.mipmap.ranking_third);
            rankImage.setVisibility(View.VISIBLE);
        } else {
            rankText.setText((position + 1) + "");
            rankText.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadImage(headImage, item.getThumbnail(), R.drawable.tx);
        nameText.setText(item.getName());
        // Only the exact type "team" shows getScore; any other value, including null before
        // setType, shows getActivityScore.
        if ("team".equals(type)) {
            integralText.setText(item.getScore() + "分");
        } else {
            integralText.setText(item.getActivityScore() + "分");
        }
        // A new listener is set on each bind, so it always refers to the item currently shown. The
        // listener field is read at tap time, so a listener set after binding still applies; with
        // none set, the tap is only tracked.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (teamClickListener != null) {
                    teamClickListener.onTeamClick(item.getTeamId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setTeamClickListener(TeamClickListener teamClickListener) {
        this.teamClickListener = teamClickListener;
    }

    public interface TeamClickListener {
        void onTeamClick(String teamId);
    }
}
