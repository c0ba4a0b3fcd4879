/*
 * Shows a list of Setting items, each row holding an icon and a label; BaseQuickAdapter inflates
 * layoutResId for every row and calls convert to fill it.
 */
package com.evterio.live.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.live.R;
import com.evterio.live.model.Setting;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AnchorSettingsAdpater extends BaseQuickAdapter<Setting,BaseViewHolder> {

    public AnchorSettingsAdpater(int layoutResId, @Nullable List<Setting> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Setting item) {
        int adapterPosition = helper.getAdapterPosition();

        ImageView headImg = helper.getView(R.id.headImg);
        // item.imageSource is passed straight to setImageResource, so it must be a valid drawable
        // resource id.
        headImg.setImageResource(item.imageSource);

        TextView menuName = helper.getView(R.id.menuName);
        menuName.setText(item.menuName);

    }
}
