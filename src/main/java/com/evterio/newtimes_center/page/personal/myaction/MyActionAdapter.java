/*
 * Binds each ActionInfo to one row of the activity list through BaseQuickAdapter's convert
 * callback. The owning fragment passes its tab label in through setFilterType before any row is
 * bound. That label picks one of two presentations of the same item layout. The sign-up view shows
 * review status and recruiting counts; the other view shows an ended or ongoing badge with points
 * and service hours. Because rows are reused, each branch sets the visibility of the review text
 * and dot itself.
 */
package com.evterio.newtimes_center.page.personal.myaction;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.view.PointTextView;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.ActionInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyActionAdapter extends BaseQuickAdapter<ActionInfo, BaseViewHolder> {

    /**
     * Compared against "已报名"; any other value, including null, selects the ended/ongoing
     * presentation.
     */
    private String filterType;

    public MyActionAdapter(int layoutResId, @Nullable List<ActionInfo> data) {
        super(layoutResId, data);
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);

        }
    }
    @Override
    protected void convert(BaseViewHolder helper, ActionInfo item) {
        ImageView imageView = helper.getView(R.id.item_action_image);
        TextView nameView = helper.getView(R.id.item_action_name);
        TextView addressView = helper.getView(R.id.item_action_address);
        TextView timeView = helper.getView(R.id.item_action_time);
        TextView statusView = helper.getView(R.id.item_action_status);
        TextView allPersonView = helper.getView(R.id.item_action_all_person);
        TextView addPersonView = helper.getView(R.id.item_action_add_person);
        TextView checkStatusView = helper.getView(R.id.item_action_check_status);
        PointTextView pointView = helper.getView(R.id.item_action_point);


        // With no cover the image view is left untouched, so a reused row keeps whatever image it
        // last showed.
        if (item.getCover() != null) {
            ImageLoader.load(imageView, item.getCover().getUrl(), R.drawable.default_img);
        }

        nameView.setText(String.format("活动名称：%s", item.getName()));
        addressView.setText("地点：" + item.getAddress());
        timeView.setText("时间：" + item.getStartTime());

        int applyStatus = item.getApplyStatus();
        int rewardNum = 0;
        // The status badge is hidden for every row before either branch runs; the branches only
        // change its text and background.
        statusView.setVisibility(View.GONE);
        if ("已报名".equals(filterType)) {
            checkStatusView.setVisibility(View.VISIBLE);
            pointView.setVisibility(View.VISIBLE);

            // Review status 0, 1 and 2 each get their own label, with one color applied to both
            // the text and the dot. Any other value leaves the text and colors from the row's
            // previous binding.
            if (applyStatus == 0) {
                checkStatusView.setText("待审核");
                checkStatusView.setTextColor(Color.parseColor("#FF8D0B"));
                pointView.setBackgroundColor(Color.parseColor("#FF8D0B"));
            } else if (applyStatus == 1) {
                checkStatusView.setText("已通过");
                checkStatusView.setTextColor(Color.parseColor("#0BB544"));
                pointView.setBackgroundColor(Color.parseColor("#0BB544"));
            } else if (applyStatus == 2) {
                checkStatusView.setText("未通过");
                checkStatusView.setTextColor(Color.parseColor("#ED3834"));
                pointView.setBackgroundColor(Color.parseColor("#ED3834"));
            }

            statusView.setText("未开始");
            statusView.setBackgroundResource(R.drawable.alphe_red_two_radius_bg);

            // rewardNum stays 0 when the item has no reward config.
            if (item.getRewardConfig() != null) {
                rewardNum = item.getRewardConfig().getNum();
            }

            int sumPrizeNum = item.getCurNum();
            // The recruited count is capped at the target. For example, curNum 12 with num 10
            // shows 10, and curNum 7 shows 7. With no config the target is 0, so any non-negative
            // curNum shows 0.
            int currentPrizeNum = sumPrizeNum > rewardNum ? rewardNum : sumPrizeNum;
            allPersonView.setText("共招募：" + rewardNum  + "人");
            addPersonView.setText("已招募：" + currentPrizeNum  + "人");

        } else {
            // A status of "end" gets the ended badge; any other status, including null, gets the
            // in-progress badge. The review text and dot are hidden in both cases.
            if ("end".equals(item.getStatus())) {
                statusView.setText("已结束");
                statusView.setBackgroundResource(R.drawable.alphe_gray_two_radius_bg);
                checkStatusView.setVisibility(View.GONE);
                pointView.setVisibility(View.GONE);
            } else {
                statusView.setText("进行中");
                statusView.setBackgroundResource(R.drawable.alphe_orange_two_radius_bg);
                checkStatusView.setVisibility(View.GONE);
                pointView.setVisibility(View.GONE);
            }

            // The icon is fetched on every bind. It is given bounds at its minimum size because
            // setCompoundDrawables draws a drawable only at the bounds already set on it.
            Drawable integralIcon = helper.itemView.getContext().getDrawable(R.mipmap.item_action_integral);
            integralIcon.setBounds(0, 0, integralIcon.getMinimumWidth(), integralIcon.getMinimumHeight());
            allPersonView.setCompoundDrawables(integralIcon, null, null, null);
            allPersonView.setCompoundDrawablePadding(ScreenUtils.dp2px(4.0F));
            allPersonView.setText("获得积分：" + item.getIntegral());

            Drawable timeIcon = helper.itemView.getContext().getDrawable(R.mipmap.item_action_time);
            timeIcon.setBounds(0, 0, timeIcon.getMinimumWidth(), timeIcon.getMinimumHeight());
            addPersonView.setCompoundDrawables(timeIcon, null, null, null);
            addPersonView.setCompoundDrawablePadding(ScreenUtils.dp2px(4.0F));
            addPersonView.setText("服务时长：" + item.getDuration() + "h");
        }
    }
}
