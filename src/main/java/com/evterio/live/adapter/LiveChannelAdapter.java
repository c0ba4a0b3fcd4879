/*
 * Lists a room's video channels as rows with a thumbnail and a name. The first time row 0 is
 * bound, it reports a click on that row by itself, so the listener learns of channel 0 without a
 * user tap.
 */
package com.evterio.live.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.live.R;
import com.evterio.live.model.MultiCamera;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 直播间 多视频通道适配
 */
public class LiveChannelAdapter extends BaseQuickAdapter<MultiCamera, BaseViewHolder> {

    private OnChannelClickListener clickListener;

    /**
     * The listener must be set before row 0 is first bound; if it is set later, the report waits
     * for the next bind of row 0, since this flag is still false.
     */
    private boolean firstChannelReported;

    public LiveChannelAdapter(int layoutResId, @Nullable List<MultiCamera> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiCamera cameras) {
        int position = helper.getAdapterPosition();
        // Binding row 0 reports a click on the first channel. This happens only the first time that
        // row is bound, not after scrolling back or a data refresh.
        if(position == 0 && clickListener != null && !firstChannelReported){
            firstChannelReported = true;
            // The row's own itemView is passed as the clicked view, just as a real tap would
            // supply it.
            clickListener.onChannelClick(helper.itemView,position);
        }
        ImageView channeImg = helper.getView(R.id.channelThumb);
        ImageLoader.loadImage(channeImg,cameras.getThumbnail(),R.drawable.base_oblong_default_img);
        helper.setText(R.id.multicameraName,cameras.getName());
    }

    public void setOnChannelClickListener(OnChannelClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface OnChannelClickListener{
        void onChannelClick(View v, int position);
    }
}
