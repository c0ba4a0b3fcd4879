/*
 * Binds one ActionInfo per list row. It fills the cover image, name, place and start time, shows
 * the total and current recruit counts, and picks one of four status badges. The badge test uses
 * the capped current count computed earlier in convert, so changes to the counting and to the
 * badge rules must stay in step.
 */
package com.evterio.newtimes_center.page.recruit.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.ActionInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecruitPersonsAdapter extends BaseQuickAdapter<ActionInfo, BaseViewHolder> {

    /**
     * layoutResId must contain every view id looked up in convert; the data list may be null and
     * is handed straight to BaseQuickAdapter.
     */
    public RecruitPersonsAdapter(int layoutResId, @Nullable List<ActionInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActionInfo item) {
        ImageView thumbnailView = holder.getView(R.id.thumbnail_iv);
        TextView nameView = holder.getView(R.id.name_tv);
        TextView addressView = holder.getView(R.id.address_tv);
        TextView timeView = holder.getView(R.id.time_tv);
        TextView recruitSumView = holder.getView(R.id.recruitsum_tv);
        TextView recruitNowView = holder.getView(R.id.recruitnow_tv);

        ImageView signupView = holder.getView(R.id.signup_iv);


        // With no cover no load is issued, and the thumbnail view keeps whatever drawable it
        // already holds.
        if (item.getCover() != null) {
            ImageLoader.load(thumbnailView, item.getCover().getUrl(), R.drawable.default_img);
        }
        nameView.setText("活动名称：" + item.getName());
        addressView.setText("地点：" + item.getAddress());
        timeView.setText("时间：" + item.getStartTime());
        // 共招募
        int reruitSum = 0;
        // A missing reward config leaves the total at 0.
        if (item.getRewardConfig() != null) {
            reruitSum = item.getRewardConfig().getNum();
        }
        // 已招募
        int recruitNow = item.getCurNum();
        // Caps the displayed count at the total: curNum 12 with num 10 shows 10 of 10.
        recruitNow = recruitNow > reruitSum? reruitSum : recruitNow;
        recruitSumView.setText("共招募：" + reruitSum + "人");
        recruitNowView.setText("已招募：" + recruitNow + "人");

        String isOffline = item.getIsOfflineOver();
        String status = item.getStatus();

        // Badges are chosen in priority order: offline-over wins, then an "end" status, then a
        // full roster, otherwise sign-up.
        if ("yes".equals(isOffline)) {
            // 活动结束
            signupView.setImageResource(R.mipmap.action_over);
        } else {
            if ("end".equals(status)) {
                // 报名结束
                signupView.setImageResource(R.mipmap.action_apply_over);
            } else {
                // Because of the cap above, any count at or over the total lands here. With no
                // reward config the total is 0, so an item with curNum 0 or more shows the full
                // badge.
                if (recruitNow == reruitSum){
                    // 已满员
                    signupView.setImageResource(R.mipmap.action_full);
                } else {
                    // 可报名
                    signupView.setImageResource(R.mipmap.action_sign_up);
                }
            }
        }
    }
}
