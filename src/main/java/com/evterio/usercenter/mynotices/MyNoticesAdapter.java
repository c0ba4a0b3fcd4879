/*
 * Binds each circle invitation row: a cover image with a default placeholder, the formatted
 * creation time, and a line naming the inviter and the circle.
 */
package com.evterio.usercenter.mynotices;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.CircleModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyNoticesAdapter extends BaseQuickAdapter<CircleModel, BaseViewHolder> {


    public MyNoticesAdapter(int layoutResId, @Nullable List<CircleModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleModel item) {
        ImageLoader.loadImage((ImageView)helper.getView(R.id.noticeIcon), item.getCoverPhoto(), R.drawable.default_img);
        helper.setText(R.id.noticeTime, DateUtils.formatDate(item.getCtime()));
        helper.setText(R.id.noticeContent, item.getInviteUser() + "邀请您加入" + item.getCircleName());
        // Registers the accept button for child clicks, so the fragment's OnItemChildClickListener
        // receives each tap together with its row position.
        helper.addOnClickListener(R.id.agreeBtn);
    }
}
