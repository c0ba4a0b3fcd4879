/*
 * Renders one short-video item as a card: author avatar and name, publish time, title, a square
 * video thumbnail with its duration, and like and comment counts. The constructor inflates the
 * layout and wires the like button once, and setShortVideo binds an item and takes the like state
 * from it. Tapping like sends a support or cancel request through SupportService. likeListener
 * then re-enables the button, updates the stored count and flag, and redraws the like text and
 * icon.
 */
package com.evterio.medianumber;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoDynamicView extends LinearLayout {

    private DynamicInfo info;

    private ImageView thumbnail;

    private ImageView adminImage;

    private ImageView videoImage;

    private TextView nameText;

    private TextView timeText;

    private TextView contentText;

    private TextView durationText;

    private TextView playCountText;

    private TextView likeText;

    private TextView commentCountText;

    private LinearLayout shareLayout;

    private LinearLayout likeLayout;

    private LinearLayout commentLayout;

    private ImageView likeImage;

    private boolean liked;

    public ShortVideoDynamicView(@NonNull Context context) {
        // Delegates so that both constructors share the inflation in initViews.
        this(context, null);
    }

    /**
     * The item must be non-null, because its fields are read without a check. The video thumbnail
     * and duration change only when the item has videos, so a rebound view whose item has none
     * keeps the previous values.
     */
    public void setShortVideo(DynamicInfo info) {
        this.info = info;
        ImageLoader.loadImage(thumbnail, info.getAuthorThumbnail(), R.drawable.tx);
        nameText.setText(info.getAuthor());
        timeText.setText(DateUtils.formatTime(info.getPushtime()));
        // The title row is hidden when the title equals this fixed text and made visible again
        // otherwise, which matters when the view is rebound.
        if ("暂无标题".equals(info.getTitle())) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            contentText.setText(info.getTitle());
        }

        List<DynamicInfo.VideosBean> videosBeans = info.getVideos();
        if (videosBeans != null && videosBeans.size() > 0) {
            String url = null;
            int duration = 0;
            // Uses the first video with a non-empty thumbnail URL; if no video has one, the last
            // video's URL and duration are kept. Each duration is parsed as its video is visited,
            // so a non-numeric value throws NumberFormatException even when the URL check would
            // skip that video.
            for (DynamicInfo.VideosBean bean : videosBeans) {
                url = bean.getVthumburl();
                duration = Integer.valueOf(bean.getDuration());
                if (!TextUtils.isEmpty(url)) {
                    break;
                }
            }
            ImageLoader.loadImage(videoImage, url, R.drawable.default_img);
            durationText.setText(formatDuration(duration));
        }
        // A count of 0 or less shows the label text instead of a number. For example, 0 shows the
        // label and 3 shows "3".
        String like = info.getLikeNum() <= 0 ? "点赞" : info.getLikeNum() + "";
        String comment = info.getCommentNum() <= 0 ? "评论" : info.getCommentNum() + "";
        likeText.setText(like);
        commentCountText.setText(comment);
        // liked records the current state for the click handler. Only the exact value "yes" counts
        // as liked.
        liked = "yes".equals(info.getIsPushUp());
        updateLikeState(liked);
    }

    public ShortVideoDynamicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.mn_shortvideo_dynamic_view_layout, this);
        initViews();
    }

    private void initViews() {
        thumbnail = findViewById(R.id.thumbnail);
        adminImage = findViewById(R.id.adminImage);
        videoImage = findViewById(R.id.videoImage);
        nameText = findViewById(R.id.name);
        timeText = findViewById(R.id.time);
        likeImage = findViewById(R.id.likeImage);
        likeText = findViewById(R.id.like);
        commentCountText = findViewById(R.id.comment_size);
        contentText = findViewById(R.id.content);
        durationText = findViewById(R.id.videoTimeLength);
        playCountText = findViewById(R.id.playCount);
        shareLayout = findViewById(R.id.shareLayout);
        likeLayout = findViewById(R.id.likeLayout);
        commentLayout = findViewById(R.id.commentLayout);
        // Sizes the video image to a square as wide as the screen.
        ViewGroup.LayoutParams videoParams = videoImage.getLayoutParams();
        videoParams.width = ScreenUtils.getScreenWidth(getContext());
        videoParams.height = ScreenUtils.getScreenWidth(getContext());
        ViewUtil.setOnClickListener(this, R.id.likeLayout, new ViewUtil.ClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the clicked view blocks repeat taps while a request is in flight. Each
                // callback except onStatus re-enables likeLayout.
                v.setEnabled(false);
                if (liked) {
                    requestUnlike();
                } else {
                    requestLike();
                }
            }
        });
    }

    /**
     * Shared by the like and unlike requests. On success both liked and info are updated, so a
     * later setShortVideo with the same item shows the same state.
     */
    private SupportCallback likeListener = new SupportCallback() {
        @Override
        public void onCancelSuccess(int code) {
            likeLayout.setEnabled(true);
            liked = false;
            // For example, 5 likes become 4.
            int n = info.getLikeNum() - 1;
            info.setLikeNum(n);
            info.setIsPushUp("no");
            updateLikeState(false);
        }

        @Override
        public void onFailure(boolean success) {
            likeLayout.setEnabled(true);
        }

        @Override
        public void onSupportSuccess(int code) {
            likeLayout.setEnabled(true);
            liked = true;
            int n = info.getLikeNum() + 1;
            info.setLikeNum(n);
            info.setIsPushUp("yes");
            updateLikeState(true);
            // Posts a LikeAnimEvent with type 1 on the default EventBus, and only after a
            // successful like.
            LikeAnimEvent mLikeAnimEvent = new LikeAnimEvent();
            mLikeAnimEvent.type = 1;
            EventBus.getDefault().post(mLikeAnimEvent);
        }

        @Override
        public void onStatus(boolean supported, int count) {

        }
    };

    private void requestLike() {
        // requestLike also sends the circle id, which requestUnlike does not. Both use the action
        // "support" and report back through likeListener.
        InteractParams params = new InteractParams();
        params.type = "content";
        params.action = "support";
        params.docId = info.getDocid();
        params.content = info.getSrcontent();
        params.circleId = info.getCircleId();
        ServiceLocator.getService(SupportService.class).support(params, likeListener);
    }

    private void requestUnlike() {
        InteractParams params = new InteractParams();
        params.type = "content";
        params.action = "support";
        params.docId = info.getDocid();
        params.content = info.getSrcontent();
        ServiceLocator.getService(SupportService.class).cancelSupport(params, likeListener);
    }

    private void updateLikeState(boolean liked) {
        // The text comes from the count in info while the icon follows the argument, so callers
        // set the count first.
        String like = info.getLikeNum() <= 0 ? "点赞" : "" + info.getLikeNum();
        likeText.setText(like);
        if (liked) {
            likeImage.setImageResource(com.evterio.base.R.drawable.base_icon_like_select);
        } else {
            likeImage.setImageResource(com.evterio.base.R.drawable.base_icon_like);
        }
    }

    /**
     * Formats a number of seconds as mm:ss. For example, 7 gives "00:07", 45 gives "00:45", and
     * 125 is 2 minutes 5 seconds, giving "02:05". Minutes do not roll over into hours, so 3725
     * gives "62:05".
     */
    private String formatDuration(int duration) {
        String result = "";
        if (duration < 60) {
            result = duration < 10 ? "00:0" + duration : "00:" + duration;
        } else {
            int minutes = duration / 60;
            int seconds = duration % 60;
            result = minutes < 10 ? "0"+minutes : "" + minutes;
            result = result + ":";
            result = seconds < 10 ? result + "0" + seconds : result + seconds;
        }
        return result;
    }

}
