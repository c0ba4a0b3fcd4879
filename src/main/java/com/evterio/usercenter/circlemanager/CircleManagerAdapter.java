/*
 * Binds each CircleModel to a list row: its cover image with a default placeholder while loading
 * or on failure, its name, and a count badge.
 */
package com.evterio.usercenter.circlemanager;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.usercenter.R;
import com.evterio.usercenter.bean.CircleModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CircleManagerAdapter extends BaseQuickAdapter<CircleModel, BaseViewHolder> {
    public CircleManagerAdapter(int layoutResId, @Nullable List<CircleModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleModel item) {
        ImageView imageView = helper.getView(R.id.circleIcon);
        ImageLoader.loadImage(imageView,item.getCoverPhoto(), R.drawable.default_img);
        helper.setText(R.id.circleName,item.getCircleName());
        // The badge is shown only for a positive sum; zero or a negative value hides it with GONE
        // so it takes no space. Concatenating with an empty string passes the count as text.
        if (item.getSum() > 0) {
            helper.getView(R.id.actionCount).setVisibility(View.VISIBLE);
            helper.setText(R.id.actionCount,""+item.getSum());
        } else {
            helper.getView(R.id.actionCount).setVisibility(View.GONE);
        }
    }
}
