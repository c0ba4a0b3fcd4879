/*
 * Binds ranked master rows from MemberModel items: a medal or rank number, avatar, VIP badge, fan
 * count, intro and follow button. Row taps, follow taps and reaching the last row are all
 * forwarded to an optional ItemActionListener. updateAttention applies a confirmed follow change
 * to a row's model and refreshes only that row.
 */
package com.evterio.seedingmaster.page.newmaster.allmaster.mvplist;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.MemberModel;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ToastUtils;
import com.evterio.seedingmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MastersAdapter extends BaseQuickAdapter<MemberModel, BaseViewHolder> {
    
    private ItemActionListener itemListener;
    public MastersAdapter(int layoutResId, @Nullable List<MemberModel> data) {
        super(layoutResId, data);
    }

    public void setItemListener(ItemActionListener listener){
        this.itemListener = listener;
    }
    
    /**
     * Rank comes from the adapter position: positions 0, 1 and 2 show medal images, and later rows
     * show position + 1 as text, so position 3 reads "4".
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MemberModel item) {
        ImageView rankingIcon = helper.getView(R.id.item_ranking_icon);
        TextView rankingContent = helper.getView(R.id.tv_ranking);
        ImageView masterIcon = helper.getView(R.id.item_image);
        ImageView vipIcon = helper.getView(R.id.item_icon_vip);
        TextView masterName = helper.getView(R.id.item_name);
        TextView fansNum = helper.getView(R.id.item_fans_num);//粉丝
        TextView intro = helper.getView(R.id.item_intro);//主播介绍
        TextView follow = helper.getView(R.id.item_follow_status);

        ImageLoader.loadCircle(masterIcon, item.getMemberPhoto(),R.drawable.default_img);
        int position = helper.getAdapterPosition();
        switch (position) {
            case 0:
                rankingIcon.setVisibility(View.VISIBLE);
                rankingContent.setVisibility(View.GONE);
                rankingIcon.setImageResource(R.drawable.sm_item_first_medal);
                break;
            case 1:
                rankingIcon.setVisibility(View.VISIBLE);
                rankingContent.setVisibility(View.GONE);
                rankingIcon.setImageResource(R.drawable.sm_item_second_medal);
                break;
            case 2:
                rankingIcon.setVisibility(View.VISIBLE);
                rankingContent.setVisibility(View.GONE);
                rankingIcon.setImageResource(R.drawable.sm_item_thrid_medal);
                break;
            default:
                rankingIcon.setVisibility(View.GONE);
                rankingContent.setVisibility(View.VISIBLE);
                rankingContent.setText((position + 1) + "");
                break;
        }

        // Only an identity of 1 shows the VIP badge.
        if (item.getIdentity() == 1) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        masterName.setText(item.getMemberName());
        fansNum.setText("粉丝：" + item.getFanCount() + "人");

        // Empty descriptions set "" explicitly, so a recycled row never keeps another member's
        // text.
        if (!TextUtils.isEmpty(item.getUserDesc())) {
            intro.setText("" + item.getUserDesc());
        } else {
            intro.setText("");
        }

        // equals is called on the item's member id, so every item needs a non-null memberId.
        if (item.getMemberId().equals(ServiceLocator.getService(LoginService.class).getUserId())) {
            follow.setVisibility(View.GONE);//不显示自己的关注
        } else {
            follow.setVisibility(View.VISIBLE);//显示别人的关注
        }
        // Selected state also follows attention: unfollowed rows are selected, followed rows are
        // not.
        if (item.getIsAttention() == 0) { //未关注
            follow.setText("关注");
            follow.setSelected(true);
        } else {
            follow.setText("已关注");
            follow.setSelected(false);
        }

        // Click handlers read getAdapterPosition at click time, so they report the row's current
        // index rather than the index at bind time.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    itemListener.onItemClick(item, helper.getAdapterPosition());
                }
            }
        });

        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemListener != null){
                    itemListener.onFollowClick(item, helper.getAdapterPosition());
                }
            }
        });

        // Binding the last row asks for more data, and this repeats each time that row rebinds;
        // the listener's hasMore check decides whether a request is really sent.
        if(position == getItemCount() - 1){
            if(itemListener != null){
                itemListener.onLoadMore();
            }
        }
    }

    /**
     * A follow adds one to fanCount and an unfollow subtracts one (for example, 20 becomes 21),
     * then isAttention is set to 1 or 0 and only that row is refreshed with the "attention"
     * payload; position must be a valid index.
     */
    public void updateAttention(boolean validate, int position) {
        MemberModel model = getData().get(position);
        if (validate) {
            model.setFanCount(model.getFanCount() + 1);
            ToastUtils.show("关注成功");
        } else {
            ToastUtils.show("取消关注");
            model.setFanCount(model.getFanCount() - 1);
        }
        model.setIsAttention(validate ? 1: 0);
        notifyItemChanged(position, "attention");
    }

    /**
     * Callbacks receive the row's model and current position; onLoadMore carries no page
     * information, so paging stays with the listener.
     */
    public interface ItemActionListener{
        void onFollowClick(MemberModel model, int position);

        void onItemClick(MemberModel model, int position);

        void onLoadMore();
    }
}
