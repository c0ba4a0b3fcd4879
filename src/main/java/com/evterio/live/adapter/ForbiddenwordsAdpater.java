/*
 * Lists muted users, showing each one's name and an avatar loaded by ImageLoader with the default
 * head icon passed as the fallback drawable.
 */
package com.evterio.live.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.live.R;
import com.evterio.live.model.ForbiddenInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ForbiddenwordsAdpater extends BaseQuickAdapter<ForbiddenInfo,BaseViewHolder> {
    public ForbiddenwordsAdpater(int layoutResId, @Nullable List<ForbiddenInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForbiddenInfo item) {
        int position = helper.getAdapterPosition();

        View cancelForbiddenwords = helper.getView(R.id.cancelForbiddenwords);
        // Put into the selected state on every bind, so each row's cancel control shows the same
        // look.
        cancelForbiddenwords.setSelected(true);

        TextView fansName = helper.getView(R.id.fansName);
        fansName.setText(item.getName());


        ImageView headImg = helper.getView(R.id.headImg);
        ImageLoader.loadImage(headImg,item.getThumbnail(),R.drawable.base_head_default_icon);

    }

}
