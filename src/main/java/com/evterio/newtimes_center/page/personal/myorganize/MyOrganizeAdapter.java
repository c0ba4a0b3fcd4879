/*
 * Binds each OrganizeInfo to an item_organize_list row. It shows the team's thumbnail and name, a
 * formatted line with the first responsible user's name and the team number, and a join status
 * label with a matching color and a leading dot drawable.
 */
package com.evterio.newtimes_center.page.personal.myorganize;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.OrganizeInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyOrganizeAdapter extends BaseQuickAdapter<OrganizeInfo, BaseViewHolder> {

    public MyOrganizeAdapter(int layoutResId, @Nullable List<OrganizeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrganizeInfo item) {
        // With no team, the team views are reset to their defaults and only the join status is bound.
        if (item.getTeam() != null) {
            ImageLoader.loadImage((ImageView) helper.getView(R.id.teamThumb), item.getTeam().getThumbnail(), R.drawable.default_img);
            helper.setText(R.id.organizeName, item.getTeam().getName());
            // Falls back to "暂无负责人" (no person in charge) when the responsible-user list is null
            // or empty; otherwise only the first user's name is shown.
            String username = "暂无负责人";
            if (item.getTeam().getResponsibleUsers() != null && item.getTeam().getResponsibleUsers().size() > 0) {
                username = item.getTeam().getResponsibleUsers().get(0).getName();
            }
            // my_organize_info is a format string filled in this order with the user name and
            // getNumber(), so its placeholders must match those two arguments.
            String infoFormatter = helper.itemView.getContext().getString(R.string.my_organize_info);
            String organizeInfo = String.format(infoFormatter, username, item.getTeam().getNumber());
            helper.setText(R.id.organizeInfo, organizeInfo);
        } else {
            // Loading null with the default image and clearing both texts keeps a recycled row
            // from showing the previous item's team.
            ImageLoader.loadImage((ImageView) helper.getView(R.id.teamThumb), null, R.drawable.default_img);
            helper.setText(R.id.organizeName, "");
            helper.setText(R.id.organizeInfo, "");
        }
        TextView textView = helper.getView(R.id.joinStatus);
        // A status of 1 shows joined (已加入); every other value shows pending review.
        if (item.getStatus() == 1) {
            helper.setText(R.id.joinStatus, "已加入");
            textView.setTextColor(Color.parseColor("#0BB544"));
            Drawable drawable = helper.itemView.getContext().getDrawable(R.drawable.joined_organize_point_shape);
            // setCompoundDrawables draws nothing without bounds, so each drawable is first sized
            // to its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            textView.setTextColor(Color.parseColor("#FF8D0B"));
            helper.setText(R.id.joinStatus, "待审核");
            Drawable drawable = helper.itemView.getContext().getDrawable(R.drawable.wait_join_organize_point_shape);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
