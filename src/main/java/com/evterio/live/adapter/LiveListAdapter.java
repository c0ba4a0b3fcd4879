/*
 * Fills live-room cards with a rounded thumbnail, the room name, the first label when any exist,
 * and two formatted counters taken from the room's totals.
 */
package com.evterio.live.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.roundedimageview.RoundedImageView;
import com.evterio.live.R;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.live.model.LabelBean;
import com.evterio.live.model.LiveRoomInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * 直播频道adapter
 */
public class LiveListAdapter extends BaseQuickAdapter<LiveRoomInfo, BaseViewHolder> {
    private static final String TAG = LiveListAdapter.class.getSimpleName();
    private String playingKey = "null";

    public LiveListAdapter(int layoutResId, @Nullable List<LiveRoomInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomInfo item) {
        int position = helper.getAdapterPosition();

        RoundedImageView videoThumbIv = helper.getView(R.id.thumbIv);
        ImageLoader.loadRoundedImage(videoThumbIv, item.getListImg(), R.drawable.base_video_default_img, 6);

        TextView videoName = helper.getView(R.id.videoName);
        videoName.setText(item.getRoomName());
        List<LabelBean> labels = item.getLabel();

        // Only the first label is shown; setGone with true makes the tag view visible and false
        // hides it, so a room with no labels shows no tag.
        if (null != labels && labels.size() > 0) {
            LabelBean labelBean = labels.get(0);
            helper.setText(R.id.tag, labelBean.getLabelName());
            helper.setGone(R.id.tag, true);
        } else {
            helper.setGone(R.id.tag, false);
        }
        //金钱
        helper.setText(R.id.money, NumberFormatUtils.formatCount(item.getTotalVisits()));
        // The money view shows total visits and the watch view shows total viewers, both passed
        // through NumberFormatUtils.formatCount.
        helper.setText(R.id.watch, NumberFormatUtils.formatCount(item.getTotalViewers()));
    }


    private void startFullscreen(StandardGSYVideoPlayer liveVideoPlayer) {
        liveVideoPlayer.startWindowFullscreen(mContext, false, false);
    }
}
