/*
 * Binds each MemberModel to a member row: avatar, name, fan count and a badge. The badge is the
 * admin icon when getIsManager() is 1, else the VIP icon when getIdentity() is 1, else hidden. The
 * mode field, fixed at construction, decides the rest. Mode 0 shows an action button and a banned
 * marker and registers rightBtnLayout for child clicks. Any other mode shows a joined or invited
 * label instead.
 */
package com.evterio.usercenter.functions.subpage.member;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.business.model.MemberModel;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.usercenter.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MembersManagerListAdapter extends BaseQuickAdapter<MemberModel, BaseViewHolder> {
    /**
     * MembersManagerListFragment passes its pager position here, so 0 is the all-members list and
     * 1 is the invited list.
     */
    private int mode = 0;

    public MembersManagerListAdapter(int layoutResId, @Nullable List<MemberModel> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberModel item) {
        ImageView headImage = helper.getView(R.id.headThumbnail);
        ImageView adminImage = helper.getView(R.id.adminImage);
        TextView bannedText = (TextView)helper.getView(R.id.banned);
        View rightBtnLayout = (View)helper.getView(R.id.rightBtnLayout);
        ImageView rightBtnImage = helper.getView(R.id.actions);
        TextView phaseText = (TextView)helper.getView(R.id.inviteAndJoin);
        ImageLoader.load(headImage, item.getMemberPhoto(), R.drawable.default_img);
        helper.setText(R.id.name, item.getMemberName());
        helper.setText(R.id.fansCount, "粉丝数: " + item.getFanCount());
        // Admin status outranks VIP, so a member with both flags set shows only the admin badge.
        if (item.getIsManager() == 1) {
            //管理员
            adminImage.setImageResource(R.drawable.uc_medianum_admin);
            adminImage.setVisibility(View.VISIBLE);
        } else if (item.getIdentity() == 1) {
            //VIP
            adminImage.setImageResource(R.drawable.icon_vip);
            adminImage.setVisibility(View.VISIBLE);
        } else {
            //普通用户
            adminImage.setVisibility(View.GONE);
        }
        if (mode == 0) {
            rightBtnImage.setVisibility(View.VISIBLE);
            phaseText.setVisibility(View.GONE);
            // A speak status of 0 shows the banned label and any other value hides it. The
            // fragment uses the same 0 to offer unmute instead of mute.
            if (item.getSpeakStatus() == 0) {
                bannedText.setVisibility(View.VISIBLE);
            } else {
                bannedText.setVisibility(View.GONE);
            }
            // Managers get no action button, so they cannot be picked for muting or removal from
            // this list.
            if (item.getIsManager() == 1) {
                rightBtnLayout.setVisibility(View.GONE);
            } else {
                rightBtnLayout.setVisibility(View.VISIBLE);
            }
            // This registration routes taps on rightBtnLayout to the fragment's
            // OnItemChildClickListener, together with the row position.
            helper.addOnClickListener(new int[]{R.id.rightBtnLayout});
        } else {
            // In the invite list the button layout stays visible without the action icon and
            // carries the status label instead. This branch registers no child click.
            rightBtnLayout.setVisibility(View.VISIBLE);
            rightBtnImage.setVisibility(View.GONE);
            bannedText.setVisibility(View.GONE);
            phaseText.setVisibility(View.VISIBLE);
            phaseText.setSelected(true);
            // Status 1 reads as "已加入" (joined); any other value, including 0, reads as "已邀请"
            // (invited).
            if (item.getStatus() == 1) {
                phaseText.setText("已加入");
            } else {
                phaseText.setText("已邀请");
            }

        }

    }
}
