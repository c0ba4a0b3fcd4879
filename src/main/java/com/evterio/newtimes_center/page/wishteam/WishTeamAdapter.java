/*
 * Binds WishTeamInfo items to list rows through BaseQuickAdapter and forwards row taps to an
 * optional OnWishTeamClickListener. For each row, convert fills in the logo, the name, the first
 * responsible user and the member count, then attaches a click listener tied to that row's item.
 */
package com.evterio.newtimes_center.page.wishteam;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.newtimes_center.R;
import com.evterio.newtimes_center.page.model.TeamMemberInfo;
import com.evterio.newtimes_center.page.model.WishTeamInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WishTeamAdapter extends BaseQuickAdapter<WishTeamInfo, BaseViewHolder> {

    public WishTeamAdapter(int layoutResId, @Nullable List<WishTeamInfo> data) {
        super(layoutResId, data);
    }

    private OnWishTeamClickListener itemClickListener;

    @Override
    protected void convert(BaseViewHolder helper, final WishTeamInfo item) {
        ImageView logo = helper.getView(R.id.iv_item_wish_team);
        TextView name = helper.getView(R.id.tv_wish_item);
        TextView person = helper.getView(R.id.tv_person_item);
        TextView num = helper.getView(R.id.tv_num_item);
        ImageLoader.loadImage(logo, item.getThumbnail(), R.drawable.tx);
        name.setText(item.getName());
        List<TeamMemberInfo> leaders = item.getResponsibleUsers();
        // getResponsibleUsers must not return null, since it is read without a check. Only the
        // first responsible user is shown; an empty list shows a placeholder instead.
        if (!leaders.isEmpty()) {
            TeamMemberInfo leader = leaders.get(0);
            String title = "负责人：" + leader.getName();
            person.setText(title);
        } else {
            person.setText("负责人：暂无负责人");
        }
        int number = item.getNumber();
        // For example, a number of 12 gives "成员12人".
        String value = "成员" + number + "人";
        num.setText(value);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, so a listener set after rows
                // were bound still receives their taps. With no listener set, taps do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }

    public void setItemClickListener(OnWishTeamClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnWishTeamClickListener {
        void onItemClick(WishTeamInfo info);
    }
}
