/*
 * Binds each replay entry to a row with an embedded video player: it sets the row's top margin,
 * the cover, source, title and time, and wires fullscreen and playback callbacks. Each player is
 * tagged with TAG and its adapter position so the GSY player can tell which row is playing. The
 * playback callbacks keep playingKey pointing at the key of the player that last prepared.
 */
package com.evterio.live.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.live.R;
import com.evterio.live.model.VideoReviewBean;
import com.evterio.mediaplayer.LiveVideoReviewPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

public class LiveVideoReviewAdapter extends BaseQuickAdapter<VideoReviewBean, BaseViewHolder> {

    public static final String TAG = LiveVideoReviewAdapter.class.getSimpleName();
    private String playingKey = "null";

    public LiveVideoReviewAdapter(int layoutResId, @Nullable List<VideoReviewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoReviewBean bean) {

        int position = helper.getAdapterPosition();

        RelativeLayout relativeLayout = helper.getView(R.id.videoviewLayout);
        // -2 is the WRAP_CONTENT value, so the layout spans the full width and fits its height to
        // its content; the first row gets an 18dp top margin and later rows 10dp.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, -2);
        if (position == 0) {
            relativeParams.topMargin = ScreenUtils.dp2px(mContext, 18);
        } else {
            relativeParams.topMargin = ScreenUtils.dp2px(mContext, 10);
        }
        relativeLayout.setLayoutParams(relativeParams);

        final LiveVideoReviewPlayer liveVideoPlayer = helper.getView(R.id.liveVideoReviewPlayer);
        liveVideoPlayer.setSkinType(TextColorUtils.isNightMode());

        String cover = bean.getThumbURL();
        String url = bean.getVh5url();

        liveVideoPlayer.setPlayTag(TAG);
        liveVideoPlayer.setPlayPosition(position);

        liveVideoPlayer.loadCover(bean.getThumbURL(), R.drawable.base_video_default_img);

        // A row whose player is already playing keeps its source, so rebinding it mid-playback
        // does not restart the video through setUp.
        boolean isPlaying = liveVideoPlayer.getCurrentPlayer().isInPlayingState();
        liveVideoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        liveVideoPlayer.getBackButton().setVisibility(View.GONE);
        if(!isPlaying) {
            liveVideoPlayer.setUp(url, false, null, bean.getName());
        }
        // The lambda captures this row's player, so the fullscreen button opens the player it sits
        // on.
        liveVideoPlayer.getFullscreenButton().setOnClickListener(v -> startFullscreen(liveVideoPlayer));

        liveVideoPlayer.setRotateViewAuto(true);
        liveVideoPlayer.setLockLand(true);
        liveVideoPlayer.setReleaseWhenLossAudio(true);
        liveVideoPlayer.setShowFullAnimation(false);
        liveVideoPlayer.setIsTouchWiget(false);
        liveVideoPlayer.setNeedLockFull(true);

        liveVideoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Completion resets the key to the string "null", the value the field starts with.
                playingKey = "null";
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // On prepare, the first callback argument is cast to String and shown as the
                // title, and playingKey records this player's key.
                liveVideoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                playingKey = liveVideoPlayer.getKey();
            }
        });

        //时间
        liveVideoPlayer.setTimeStr(DateUtils.formatDate(bean.getCtime()));

    }

    private void startFullscreen(StandardGSYVideoPlayer liveVideoPlayer) {
        liveVideoPlayer.startWindowFullscreen(mContext, false, true);
    }
}
