/*
 * Binds each MyFansInfo in the fans list to a row, setting its avatar, user name and formatted
 * follow time.
 */
package com.evterio.usercenter.myfans;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.MyFansInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyFansAdapter extends BaseQuickAdapter<MyFansInfo, BaseViewHolder> {

    public MyFansAdapter(int layoutResId, @Nullable List<MyFansInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFansInfo item) {
        ImageView fansIcon = helper.getView(R.id.fansIcon);
        // The thumbnail URL is loaded into the avatar view, with R.drawable.default_img passed to
        // ImageLoader as its default image.
        ImageLoader.load(fansIcon, item.getThumbnail(), R.drawable.default_img);
        helper.setText(R.id.fansName, item.getUserName());
        // The raw ctime value is formatted by DateUtils.formatTime before it is shown.
        helper.setText(R.id.focusTime, DateUtils.formatTime(item.getCtime()));
    }
}
