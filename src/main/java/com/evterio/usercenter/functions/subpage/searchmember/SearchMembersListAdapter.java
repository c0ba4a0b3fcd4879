/*
 * Binds each FansInfo row of the member-search list: the avatar, name and fan count are filled in,
 * and the fixed widgets are reset to one visibility layout. The invite button's text and selected
 * state follow the item's circle status. Avatar taps go to the OnActionListener with type 2. Taps
 * on the right button area are reported through BaseQuickAdapter's item-child click mechanism,
 * which the fragment handles.
 */
package com.evterio.usercenter.functions.subpage.searchmember;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.FansInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchMembersListAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {
    private int page;
    private OnActionListener listener;

    public interface OnActionListener {
        void onActionClick(int type, FansInfo fans);
    }

    public SearchMembersListAdapter(int layoutResId, @Nullable List<FansInfo> data, int page) {
        super(layoutResId, data);
        this.page = page;
    }

    public void setOnClickListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        ImageView thumbnail = helper.getView(R.id.headThumbnail);
        ImageView adminImageView = helper.getView(R.id.adminImage);
        TextView bannedTextView = helper.getView(R.id.banned);
        View rightBtnLayout = helper.getView(R.id.rightBtnLayout);
        ImageView moreBtn = helper.getView(R.id.actions);
        TextView invite = helper.getView(R.id.inviteAndJoin);

        ImageLoader.loadImage(thumbnail, item.getThumbnail(), R.drawable.default_img);
        helper.setText(R.id.name, item.getName());
        helper.setText(R.id.fansCount, "粉丝数: " + item.getFanCount());

        // Rows are recycled, so every widget's visibility is set explicitly on each bind;
        // otherwise a row could keep a state left over from an earlier item.
        adminImageView.setVisibility(View.GONE);
        rightBtnLayout.setVisibility(View.VISIBLE);
        moreBtn.setVisibility(View.GONE);
        bannedTextView.setVisibility(View.GONE);
        invite.setVisibility(View.VISIBLE);

        // circle status "2": not invited yet, "0": invited, otherwise already joined
        if ("2".equals(item.getCircleStatus())) {
            // An unselected button marks the one actionable state. The fragment also sends an
            // invite only for status "2", so taps on other rows do nothing.
            invite.setSelected(false);
            invite.setText("邀请");
        } else {
            invite.setSelected(true);
            if ("0".equals(item.getCircleStatus())) {
                invite.setText("已邀请");
            } else {
                invite.setText("已加入");
            }
        }

        thumbnail.setOnClickListener(view ->  {
            if (listener != null) {
                listener.onActionClick(2, item);
            }
        });

        // Registers the right button area so its clicks reach the adapter's
        // OnItemChildClickListener together with the row position.
        helper.addOnClickListener(R.id.rightBtnLayout);
    }

}
