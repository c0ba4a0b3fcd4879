/*
 * Shows one short-video post as a vertical item: a player with thumbnail and title, the author's
 * avatar for official posts, the author name, publish time, view count and a like toggle with its
 * count. setData binds a DynamicInfo, and each click handler checks that one is bound before
 * acting. Like and unlike requests go through SupportService and share one callback, which keeps
 * the liked flag, the stored count and the icon in step. Sharing opens the share service and, when
 * the link is copied, reports a share event through SupportService. Player callbacks hide the
 * bottom bar during playback, choose the full-screen orientation from the video's shape and record
 * the play.
 */
package com.evterio.medianumber;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShortVideoView extends LinearLayout implements View.OnClickListener{

    /**
     * The bound post, null until setData gets a non-null value. Click handlers check it before
     * use, but the like callback and the delayed play-record task read it without a check.
     */
    private DynamicInfo dynamicInfo;
    private VideoPlayerStandard videoPlayer;
    private ImageView headPic;
    private ImageView thumbnail;
    private LinearLayout infoLayout;
    private FrameLayout bottomLayout;
    private TextView titleView;
    private TextView timeView;
    private TextView likeCountView;
    private TextView viewCountView;
    private ImageView shareView;
    private ImageView likePic;
    private RelativeLayout likeLayout;
    /**
     * Decides whether a tap sends a like or an unlike. setData sets it from the statistic's check
     * flag, and the like callback then updates it.
     */
    private boolean liked = false;
    /**
     * One callback serves both support and cancelSupport. Both success methods re-enable the
     * button, store the count the service returns and redraw. A successful like also posts a
     * LikeAnimEvent with type 1 on the default EventBus. onStatus sets state and count but leaves
     * the enabled state alone.
     */
    private SupportCallback likeListener = new SupportCallback() {
        @Override
        public void onSupportSuccess(int supportNum) {
            likeLayout.setEnabled(true);
            liked = true;
            dynamicInfo.setLikeNum(supportNum);
            updateLikeView(true);
            LikeAnimEvent event = new LikeAnimEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
        }

        @Override
        public void onCancelSuccess(int supportNum) {
            likeLayout.setEnabled(true);
            liked = false;
            dynamicInfo.setLikeNum(supportNum);
            updateLikeView(false);
        }

        @Override
        public void onRequestEnd(boolean result) {
            likeLayout.setEnabled(true);
        }

        @Override
        public void onStatus(boolean likeStatus, int likeNum) {
            liked = likeStatus;
            dynamicInfo.setLikeNum(likeNum);
            updateLikeView(likeStatus);
        }
    };


    public ShortVideoView(@NonNull Context context) {
        this(context, null);
    }


    /**
     * Inflates the item layout into this view, looks up the children and attaches every listener
     * once. The listeners read dynamicInfo when they fire, so setData can rebind a different post
     * later without re-registering them.
     */
    public ShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.mn_detail_item_shortvideo, this);
        videoPlayer = (VideoPlayerStandard) findViewById(R.id.jz_video);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
        bottomLayout = (FrameLayout) findViewById(R.id.bottomLayout);
        titleView = (TextView) findViewById(R.id.videoTitle);
        timeView = (TextView) findViewById(R.id.time);
        likeCountView = (TextView) findViewById(R.id.likeSize);
        viewCountView = (TextView) findViewById(R.id.viewCount);
        shareView = (ImageView) findViewById(R.id.sharePic);
        likeLayout = (RelativeLayout) findViewById(R.id.likeLayout);
        headPic = (ImageView) findViewById(R.id.headpic);
        likePic = (ImageView) findViewById(R.id.likePic);

        headPic.setOnClickListener(this);

        // Tapping the info area opens the article detail, passing the post's doc id under DOC_ID.
        infoLayout.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dynamicInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DOC_ID", dynamicInfo.getDocid());
                    ActivityRouter.toArticleDetail(v.getContext(), bundle, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        shareView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dynamicInfo != null) {
                    share();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ViewUtil.setClickListener(this, R.id.likeLayout, new ViewUtil.ClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Disable the like button until a callback runs so a second tap cannot send a
                // second request mid-flight. It is enabled again only in onSupportSuccess,
                // onCancelSuccess and onRequestEnd; onStatus leaves it as it is.
                if (dynamicInfo != null) {
                    likeLayout.setEnabled(false);
                    if (liked) {
                        unlike();
                    } else {
                        like();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // onPlayStart, onPlay and onComplete hide the bottom bar; onPrepared leaves it as it is.
        videoPlayer.setPlayLisenter(new VideoPlayerStandard.PlayListener() {
            @Override
            public void onPlayStart() {
                bottomLayout.setVisibility(GONE);
            }
            @Override
            public void onPrepared() {
                // Record the play once the duration is known
                videoPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServiceLocator.getService(PlayRecordService.class).addRecord(dynamicInfo.getDocid(), dynamicInfo.getTitle(), videoPlayer.getDuration() + "", "", dynamicInfo.getPushtime());
                    }
                }, 2000L);
            }

            @Override
            public void onComplete() {
                bottomLayout.setVisibility(GONE);
            }

            @Override
            public void onPlay() {
                // Full-screen orientation follows the video's aspect ratio
                if (cn.jzvd.JZMediaManager.textureView.getMeasuredWidth() > cn.jzvd.JZMediaManager.textureView.getMeasuredHeight()) {
                    JZVideoPlayer.FULLSCREEN_ORIENTATION = 0;
                    JZVideoPlayer.NORMAL_ORIENTATION = 1;
                } else {
                    JZVideoPlayer.FULLSCREEN_ORIENTATION = 1;
                    JZVideoPlayer.NORMAL_ORIENTATION = 1;
                }
                bottomLayout.setVisibility(GONE);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The avatar opens the media-number detail and passes the author's user id under both
        // MEDIA_NUM_ID and FANS_ID.
        if (v == headPic && dynamicInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("MEDIA_NUM_ID", dynamicInfo.getUserid());
            bundle.putString("FANS_ID", dynamicInfo.getUserid());
            ActivityRouter.toMediaNumDetail(v.getContext(), bundle);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the post and fills every view from it. A null post is stored, but the views keep
     * whatever they showed before.
     */
    public void setData(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
        if (dynamicInfo != null) {
            thumbnail.setVisibility(View.GONE);
            videoPlayer.setVisibility(VISIBLE);
            String videoUrl = "";
            List<DynamicInfo.VideosBean> videos = dynamicInfo.getVideos();
            // A thumbnail that passes the URL check loads as is. Anything else, including an empty
            // value, goes through ImageUrlUtil.resize with 3 first.
            if (!TextUtils.isEmpty(dynamicInfo.getThumbnail()) && StringUtils.isUrl(dynamicInfo.getThumbnail())) {
                ImageLoader.load(videoPlayer.thumbImageView, dynamicInfo.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.loadImage(videoPlayer.thumbImageView, ImageUrlUtil.resize(dynamicInfo.getThumbnail(), 3), R.drawable.default_img);
            }
            // Takes the first non-empty vurl. For example, ["", "a.mp4", "b.mp4"] gives "a.mp4".
            // If every entry is empty, videoUrl ends as the last entry's value; if the list is
            // null, it stays "".
            if (videos != null) {
                for (int i = 0; i < videos.size(); i++) {
                    videoUrl = videos.get(i).getVurl();
                    if (!TextUtils.isEmpty(videoUrl)) {
                        break;
                    }
                }
            }
            // The avatar is shown only when the content type is exactly "official".
            if ("official".equals(dynamicInfo.getContentType())) {
                headPic.setVisibility(View.VISIBLE);
                ImageLoader.load(headPic, dynamicInfo.getAuthorThumbnail(), R.drawable.default_img);
            } else {
                headPic.setVisibility(View.GONE);
            }
            videoPlayer.titleTextView.setMaxLines(1);
            // Gives the player's one-line title a 10 dp margin on the left, right and top.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.leftMargin = ScreenUtils.dpToPx(10.0F);
            layoutParams.rightMargin = ScreenUtils.dpToPx(10.0F);
            layoutParams.topMargin = ScreenUtils.dpToPx(10.0F);
            videoPlayer.titleTextView.setLayoutParams(layoutParams);
            videoPlayer.setUp(videoUrl, 1, dynamicInfo.getTitle());
            // The author name goes into titleView, which is hidden when the author is empty or
            // null.
            if (TextUtils.isEmpty(dynamicInfo.getAuthor())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(dynamicInfo.getAuthor());
            }

            timeView.setText(DateUtils.format(dynamicInfo.getPushtime()));
            // Shows the raw view count followed by a fixed text suffix.
            viewCountView.setText(dynamicInfo.getViewCount() + "看过");
            int fontSize = RippleApi.getInstance().getFontSize();
            videoPlayer.titleTextView.setTextSize(fontSize);

            // A missing statistic counts as not liked.
            liked = dynamicInfo.getStatistic() != null ? dynamicInfo.getStatistic().isCheckFlag() : false;
            updateLikeView(liked);
        }

    }

    /**
     * Builds the same parameters as like(), action "support" included, but calls cancelSupport, so
     * the service tells the two apart by method rather than by action.
     */
    private void unlike() {
        InteractParams interactParams = new InteractParams();
        interactParams.docId = dynamicInfo.getDocid();
        interactParams.title = dynamicInfo.getTitle();
        interactParams.targetType = "content";
        interactParams.action = "support";
        ServiceLocator.getService(SupportService.class).cancelSupport(interactParams, likeListener);
    }

    private void like() {
        InteractParams interactParams = new InteractParams();
        interactParams.docId = dynamicInfo.getDocid();
        interactParams.title = dynamicInfo.getTitle();
        interactParams.targetType = "content";
        interactParams.action = "support";
        ServiceLocator.getService(SupportService.class).support(interactParams, likeListener);
    }

    /**
     * Both branches set the same count text: a positive count shows as digits and zero or less as
     * an empty string. For example, 5 gives "5" and 0 gives "". Only the icon depends on the flag.
     */
    private void updateLikeView(boolean like) {
        if (like) {
            likeCountView.setText(dynamicInfo.getLikeNum() > 0 ? dynamicInfo.getLikeNum() + "" : "");
            likePic.setImageResource(R.drawable.base_icon_like_select);
        } else {
            likeCountView.setText(dynamicInfo.getLikeNum() > 0 ? dynamicInfo.getLikeNum() + "" : "");
            likePic.setImageResource(R.drawable.base_icon_like);
        }
    }

    /**
     * Builds the share link as the content share base URL, then the doc id, then
     * "&isNew=yes&downloadTips=true". The description is the app name, and the image is the raw
     * thumbnail value.
     */
    private void share() {
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = dynamicInfo.getThumbnail();
        shareContent.title = dynamicInfo.getTitle();
        shareContent.description = RippleApi.getInstance().getContext().getResources().getString(R.string.app_name);
        String url = UrlConfig.getContentShareUrl() + dynamicInfo.getDocid() + "&isNew=yes";
        shareContent.url = url + "&downloadTips=true";
        // The listener is set on the share service each time before sharing. Only onCompleteCopy
        // reports the share; the other callbacks do nothing.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent content) {
                reportShare();
            }
            @Override
            public void onStart() {

            }
            @Override
            public void onComplete(IShare.Platform platform) {

            }

            @Override
            public void onCancel() {

            }
        });
        // Casts the view's context to Activity, so this view must be inflated with an Activity
        // context or the cast throws ClassCastException.
        ServiceLocator.getService(IShare.class).share((Activity) getContext(), shareContent);
    }

    /**
     * Reports the share with action "share", source type "2", an empty extra and a count of 1. No
     * callback is passed, so the result is not observed here.
     */
    private void reportShare() {
        InteractParams interactParams = new InteractParams();
        interactParams.docId = dynamicInfo.getDocid();
        interactParams.title = dynamicInfo.getTitle();
        interactParams.targetType = "content";
        interactParams.action = "share";
        interactParams.extra = "";
        interactParams.sourceType = "2";
        ServiceLocator.getService(SupportService.class).report(interactParams, 1, null);
    }
}
