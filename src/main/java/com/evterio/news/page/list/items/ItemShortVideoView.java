/*
 * Renders one short-video entry in a news list. bind fills the inline player, cover, author,
 * publish time, view count, follow state and like state from a ShortVideoInfoModel. onClick routes
 * taps to the detail page, the author page, the share sheet, following or liking. Like, unlike and
 * the status query all reply through the shared likeListener, which updates the liked flag and the
 * model's like count. Follow and unfollow post JSON to the follow endpoints and change the
 * followed flag only on a successful reply. Every statistics report is built by getInfo from
 * shortVideoInfo, so bind must run before any click, player or share callback.
 */
package com.evterio.news.page.list.items;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.RippleApi;
import com.evterio.base.business.event.LikeAnimEvent;
import com.evterio.base.business.model.ShortVideoInfoModel;
import com.evterio.base.common.FansStateManager;
import com.evterio.base.common.FollowManager;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.config.AppConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.ui.image.NumImageView;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.ViewUtil;
import com.evterio.news.R;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.page.list.FollowEvent;
import com.evterio.news.page.videodetail.VideoDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The view is its own click listener for the avatar, info area, follow, like and share views, and
 * onClick tells them apart by identity.
 */
public class ItemShortVideoView extends LinearLayout implements View.OnClickListener {

    private FrameLayout videoContainer;
    private VideoPlayerStandard videoPlayer;
    private ImageView thumbnail;
    private RelativeLayout infoLayout;
    private TextView videoLength;
    private TextView videoTitle;
    private TextView publishTime;
    private TextView viewCountText;
    private ImageView sharePic;
    private FrameLayout bottomLayout;
    private RelativeLayout likeLayout;
    private ImageView headPic;
    private ImageView vipIcon;
    private NumImageView likePic;
    private RelativeLayout focusLayout;
    private TextView focusButton;

    /**
     * Holds the model from the last bind call. The callbacks read it and write its like and view
     * counts back into it, so those counts survive until the next bind.
     */
    private ShortVideoInfoModel shortVideoInfo;
    /**
     * Both bind and setChannel set this, and bind stores it in the tags of the player cover and
     * the thumbnail so a recycled view can tell which row it last showed.
     */
    private int position;
    private String channel;

    /**
     * bind seeds this from the model's "yes" value, and after that only likeListener replies
     * change it.
     */
    private boolean liked = false;
    /**
     * bind seeds this from the model's "yes" value, and after that only successful follow or
     * unfollow replies change it.
     */
    private boolean followed = false;
    /**
     * The displayed view count. bind clamps it so a negative model value starts at 0, and
     * incrementViewCount raises it.
     */
    private int viewCountNum = 0;
    /**
     * bind fills this from the video entry it picks, and it becomes the share text.
     */
    private String shareDescribe = "";
    private String authorUserId = "";
    private FrameLayout headLayout;


    /**
     * The query, like and unlike calls all share this callback. onStatus only syncs the state and
     * leaves likeLayout's enabled state unchanged.
     */
    private SupportCallback likeListener = new SupportCallback() {

        @Override
        public void onStatus(boolean isLiked, int likeNum) {
            liked = isLiked;
            shortVideoInfo.setLikeNum(likeNum);
            refreshLikeView(isLiked);
        }

        @Override
        public void onSupportSuccess(int likeNum) {
            likeLayout.setEnabled(true);
            liked = true;
            shortVideoInfo.setLikeNum(likeNum);
            refreshLikeView(liked);
            // After a successful like, a LikeAnimEvent of type 1 is posted on EventBus, then a
            // browse report and a like report are sent.
            LikeAnimEvent event = new LikeAnimEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
            reportShow();
            removeRecord();
        }

        @Override
        public void onCancelSuccess(int likeNum) {
            likeLayout.setEnabled(true);
            liked = false;
            shortVideoInfo.setLikeNum(likeNum);
            refreshLikeView(liked);
        }

        @Override
        public void onFailure(boolean isLiked) {
            // On failure only the button is re-enabled. liked and the count keep their earlier
            // values, so the view still shows the state from before the tap.
            likeLayout.setEnabled(true);
        }

    };

    public ItemShortVideoView(@NonNull Context context) {
        this(context, null);
    }

    public ItemShortVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_shortvideo, this);
        videoContainer = (FrameLayout) findViewById(R.id.fl_video);
        videoPlayer = (VideoPlayerStandard) findViewById(R.id.jz_video);
        // 播放器的宽高
        LinearLayout.LayoutParams videoParams = (LayoutParams) videoContainer.getLayoutParams();
        videoParams.width = ScreenUtils.getScreenWidth(context);
        // The height follows a 16:9 ratio with integer division. For example, a 1080 px screen
        // width gives 1080*9/16 = 607 px.
        videoParams.height = videoParams.width * 9 / 16;
        videoContainer.setLayoutParams(videoParams);
        // 封面缩放方式
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        thumbnail = (ImageView) findViewById(R.id.thumbnail);
        // The static thumbnail gets the same screen-width 16:9 box as the player container.
        ViewGroup.LayoutParams thumbnailParams = thumbnail.getLayoutParams();
        thumbnailParams.width = ScreenUtils.getScreenWidth(context);
        thumbnailParams.height = thumbnailParams.width * 9 / 16;
        thumbnail.setLayoutParams(thumbnailParams);
        thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        infoLayout = (RelativeLayout) findViewById(R.id.infoLayout);
        videoLength = (TextView) findViewById(R.id.videoLength);
        videoTitle = (TextView) findViewById(R.id.videoTitle);
        publishTime = (TextView) findViewById(R.id.time);
        viewCountText = (TextView) findViewById(R.id.viewCount);
        sharePic = (ImageView) findViewById(R.id.sharePic);
        bottomLayout = (FrameLayout) findViewById(R.id.bottomLayout);
        likeLayout = (RelativeLayout) findViewById(R.id.likeLayout);
        headPic = (ImageView) findViewById(R.id.headpic);
        vipIcon = (ImageView) findViewById(R.id.iv_vip);
        likePic = (NumImageView) findViewById(R.id.likePic);
        focusLayout = (RelativeLayout) findViewById(R.id.focusLayout);
        focusButton = (TextView) findViewById(R.id.focusBtn);
        headLayout = (FrameLayout) findViewById(R.id.fl_head);
        headPic.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        ViewUtil.setClickListener(this, R.id.likeLayout, new ViewUtil.ClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The likeLayout branch of onClick checks login, then stays disabled until
                // likeListener reports success or failure, so a double tap sends one request.
                ItemShortVideoView.this.onClick(view);
            }
        });

        sharePic.setOnClickListener(this);
        // While the video plays, the bottom bar is hidden, and it comes back on stop or
        // completion. Each start adds one local view and sends a browse report.
        videoPlayer.setPlayLisenter(new VideoPlayerStandard.PlayListener() {
            @Override
            public void onPlayStop() {
                bottomLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onPlayStart() {
                incrementViewCount(true);
                reportShow();
            }

            @Override
            public void onComplete() {
                bottomLayout.setVisibility(VISIBLE);
            }

            // A rendered texture wider than it is tall (for example 1280x720) makes fullscreen
            // landscape, and a square or tall one keeps portrait. Both are static fields, so the
            // choice applies to every JZVideoPlayer.
            @Override
            public void onPlay() {
                // 按视频宽高选择全屏方向
                if (cn.jzvd.JZMediaManager.textureView.getMeasuredWidth() > cn.jzvd.JZMediaManager.textureView.getMeasuredHeight()) {
                    JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else {
                    JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                bottomLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * 取消点赞
     */
    private void unlikeContent() {
        // Unlike omits targetId, which likeContent sets to the author's user id. The result
        // arrives in likeListener.onCancelSuccess or onFailure.
        InteractParams params = new InteractParams();
        params.docId = shortVideoInfo.getDocid();
        params.title = shortVideoInfo.getTitle();
        params.targetType = "content";
        params.actionType = "support";
        params.likeNum = shortVideoInfo.getLikeNum();
        ServiceLocator.getService(SupportService.class)
                .cancelSupport(params, likeListener);
    }

    /**
     * 查看点赞状态
     */
    private void queryLikeStatus() {
        // The onStatus reply overwrites the liked value and the count that bind took from the
        // model.
        SupportService service = ServiceLocator.getService(SupportService.class);
        service.querySupportStatus(shortVideoInfo.getDocid(), likeListener);
    }

    /**
     * 弹出分享弹窗
     */
    private void showShareDialog() {
        // Official content uses the official share base and all other content uses the content
        // base. For example, docid 42 on an official item gives getOfficialShareUrl() +
        // "42&isNew=yes&downloadTips=true".
        final ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = shortVideoInfo.getThumbnail();
        shareContent.title = shortVideoInfo.getTitle();
        shareContent.description = shareDescribe;
        String pageUrl;
        if ("official".equals(shortVideoInfo.getContentType())) {
            pageUrl = UrlConfig.getOfficialShareUrl() + shortVideoInfo.getDocid() + "&isNew=yes";
        } else {
            pageUrl = UrlConfig.getContentShareUrl() + shortVideoInfo.getDocid() + "&isNew=yes";
        }
        final String shareUrl = pageUrl + "&downloadTips=true";
        shareContent.url = shareUrl;
        shareContent.shareImage = false;
        shareContent.showCopyLink = true;
        // A finished platform share sends a share report and a browse report. A finished copy
        // records a share interaction through shareContent.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(IShare.Platform platform) {
                reportShare(platform);
                reportShow();
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent pageState) {
                shareContent();
            }

            @Override
            public void onCancel() {

            }
        });
        shareContent.showCopyLink = true;
        // The copy action puts the same URL given to the share sheet on the clipboard, shows a
        // toast, and reports a share on the COPY platform plus a browse.
        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copyText(getContext(), shareUrl);
                ToastUtils.show("复制成功");

                reportShare(IShare.Platform.COPY);
                reportShow();
            }
        });
        // The view's context is cast to Activity, so the view must be inflated with an Activity
        // context before share is tapped.
        ServiceLocator.getService(IShare.class).share((Activity) getContext(), shareContent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Avatar taps open the media page only for official content, passing the author's user id
        // under both keys. Other avatar taps do nothing except the click tracking at the end.
        if (v == headPic) {
            if ("official".equals(shortVideoInfo.getContentType())) {
                Bundle bundle = new Bundle();
                bundle.putString("MEDIA_NUM_ID", shortVideoInfo.getUserid());
                bundle.putString("FANS_ID", shortVideoInfo.getUserid());
                ActivityRouter.toMediaNumDetail(v.getContext(), bundle);
            }
        } else if (v == sharePic) {
            showShareDialog();
        } else if (v == infoLayout) {
            // Opening the detail page adds one local view 1000 ms after the tap. FansStateManager
            // records the position, the docid and source code 12 before navigation. Type 6 opens
            // the article detail, and every other type opens the video detail.
            viewCountText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            incrementViewCount(false);
                        }
                    }
                    , 1000);
            int type = shortVideoInfo.getType();
            FansStateManager.getInstance().setPosition(position);
            FansStateManager.getInstance().setDocId(shortVideoInfo.getDocid());
            FansStateManager.getInstance().setFrom(12);
            if (type == 6) {
                ArticleNavigator.openDetail(v.getContext(), shortVideoInfo.getDocid(), false);
            } else {
                VideoDetailActivity.start(v.getContext(), shortVideoInfo.getDocid());
            }
        } else if (v == focusLayout) {
            // Follow toggles on the local followed flag. Logged-out users are sent to the login
            // page instead.
            if (ServiceLocator.getService(LoginService.class).isLogin()) {
                if (followed) {
                    cancelFollow();
                } else {
                    follow();
                }
            } else {
                ActivityRouter.toLogin(v.getContext());
            }
        } else if (v == likeLayout) {
            if (ServiceLocator.getService(LoginService.class).isLogin()) {
                likeLayout.setEnabled(false);
                // 点赞
                if (liked) {
                    unlikeContent();
                } else {
                    likeContent();
                }
            } else {
                ActivityRouter.toLogin(v.getContext());
            }
        }
        // Every tap ends in the analytics click hook, including avatar taps that do nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取访问信息
     */
    private StatisticsParams getInfo() {
        // Builds a fresh StatisticsParams for each report from the current model and the logged-in
        // user. sourceType is mthContent for official content and content otherwise. The author id
        // and the author user id both come from getUserid.
        StatisticsParams params = new StatisticsParams();
        params.docId = shortVideoInfo.getDocid();
        params.contentType = shortVideoInfo.getContentType();
        params.userId = ServiceLocator.getService(LoginService.class).getUserId();
        params.companyId = shortVideoInfo.getCompanyid();
        params.articleType = StatisticsParams.convertArticleType(shortVideoInfo.getArticleType());
        params.title = shortVideoInfo.getTitle();
        params.sourceType =  "official".equals(shortVideoInfo.getContentType()) ? "mthContent":"content";
        params.pageName = "articleList";
        params.authorId = shortVideoInfo.getUserid();
        params.authorName = shortVideoInfo.getAuthor();
        params.authorCompanyId = shortVideoInfo.getCompanyid();
        params.authorUserId = shortVideoInfo.getUserid();
        return params;
    }

    /**
     * Rebinds a possibly recycled view. It shows the player instead of the static thumbnail, loads
     * the cover, picks the video URL, fills the author, time and view count, then seeds the follow
     * and like state and queries the live like status. A null data is stored and leaves the views
     * unchanged. getVideos must return a non-null list.
     */
    public void bind(ShortVideoInfoModel data, int position) {
        this.shortVideoInfo = data;
        this.position = position;
        if (data != null) {
            thumbnail.setVisibility(GONE);
            videoPlayer.setVisibility(VISIBLE);
            List<ShortVideoInfoModel.VideosBean> list = data.getVideos();
            Object tag = videoPlayer.thumbImageView.getTag(R.id.news_image_tag);
            // The cover is cleared only when its tag holds a different position. Rebinding the
            // same position keeps the current image, while a new position drops the old image
            // before loading.
            if (tag != null && ((Integer) tag) != position) {
                ImageLoader.clear(videoPlayer.thumbImageView);
            }
            if (StringUtils.isGif(data.getThumbnail())) {
                ImageLoader.loadGif(videoPlayer.thumbImageView, data.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.load(videoPlayer.thumbImageView, data.getThumbnail(),
                        R.drawable.default_img);
            }
            String urlVideo = "";
            if (!list.isEmpty()) {
                // The first entry's duration is divided by 1000 before formatting, so 95000 is
                // passed as 95. A duration of 0 hides the label.
                long duration = list.get(0).getDuration();
                if (duration == 0) {
                    videoLength.setVisibility(GONE);
                } else {
                    videoLength.setVisibility(VISIBLE);
                    videoLength.setText(NumberFormatUtils.formatDuration(duration / 1000));
                }
                // Takes the first entry with a non-empty vh5url, and shareDescribe comes from that
                // same entry. If no entry has a URL, both values come from the last entry and
                // urlVideo stays empty.
                for (int i = 0; i < list.size(); i++) {
                    ShortVideoInfoModel.VideosBean videosBean = list.get(i);
                    urlVideo = videosBean.getVh5url();
                    shareDescribe = videosBean.getDescribe();
                    if (!TextUtils.isEmpty(urlVideo)) {
                        break;
                    }
                }
            } else {
                videoLength.setVisibility(GONE);
            }
            String title = "";
            // Official content shows the follow button and VIP badge and uses the author as its
            // title. Other content hides the follow button but keeps its space, and prefers the
            // source over the author.
            if ("official".equals(data.getContentType())) {
                focusLayout.setVisibility(VISIBLE);
                vipIcon.setVisibility(VISIBLE);
                title = data.getAuthor();
            } else {
                focusLayout.setVisibility(INVISIBLE);
                vipIcon.setVisibility(GONE);
                if (TextUtils.isEmpty(data.getSource())) {
                    title = data.getAuthor();
                } else {
                    title = data.getSource();
                }
            }
            if (!TextUtils.isEmpty(title)) {
                // Names longer than 8 characters are cut to their first 8 characters plus "...".
                // For example, a 10-character name keeps 8 characters and the last 2 are dropped.
                if (title.length() > 8) {
                    title = title.substring(0, 8) + "...";
                }
                videoTitle.setText(title);
            } else {
                videoTitle.setText("");
            }
            ImageLoader.load(headPic, data.getAuthorThumbnail(), R.mipmap.app_icon);
            authorUserId = data.getUserid();
            // Also hides the follow button when the author is the logged-in user. getUserId must
            // not return null here.
            if (ServiceLocator.getService(LoginService.class).getUserId().equals(authorUserId)) {
                focusLayout.setVisibility(INVISIBLE);
            }
            final TextView textView = videoPlayer.titleTextView;
            // The player's title is limited to one line, inset 16 dp on the left and right and 10
            // dp from the top.
            textView.setMaxLines(1);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = ScreenUtils.dp2px(16);
            params.rightMargin = ScreenUtils.dp2px(16);
            params.topMargin = ScreenUtils.dp2px(10);
            textView.setLayoutParams(params);
            // Passes the chosen URL, which may be empty, with the model's title as the player's
            // title object.
            videoPlayer.setUp(urlVideo, 1, new Object[]{data.getTitle()});
            int fontSize = RippleApi.getInstance().getFontSize();
            videoPlayer.titleTextView.setTextSize(fontSize);
            publishTime.setText(DateUtils.formatTime(data.getPushTime()));
            // Negative counts display as 0.
            viewCountNum = data.getViewCount() >= 0 ? data.getViewCount() : 0;
            viewCountText.setText(viewCountNum + "人看过");
            // These tags are what the position check at the start of the next bind compares
            // against.
            videoPlayer.thumbImageView.setTag(R.id.news_image_tag, position);
            thumbnail.setTag(R.id.news_image_tag, position);

            // 关注
            followed = "yes".equals(data.getIsFollow());
            refreshFollowButton();

            // 点赞
            liked = "yes".equals(data.getIsPushUp());
            refreshLikeView(liked);
            // The button first reflects the model's value and then whatever onStatus reports.
            queryLikeStatus();
        }
    }

    /**
     * The icon and text colour follow isLike, but the number comes from the model. A count of 0 or
     * less hides the number instead of showing 0.
     */
    private void refreshLikeView(boolean isLike) {
        if (isLike) {
            likePic.setImageResource(R.drawable.base_icon_like_select);
            likePic.setTextColor("#E34652");
        } else {
            likePic.setImageResource(R.drawable.base_icon_like);
            likePic.setTextColor("#666666");
        }
        if (shortVideoInfo.getLikeNum() > 0) {
            likePic.setNum("" + shortVideoInfo.getLikeNum());
        } else {
            likePic.hideNum();
        }
    }

    /**
     * 浏览数自增
     */
    private void incrementViewCount(boolean isRequest) {
        // Writes the new count back into the model, so rebinding the same object shows the raised
        // count.
        viewCountNum++;
        viewCountText.setText(viewCountNum + "人看过");
        shortVideoInfo.setViewCount(viewCountNum);
    }

    private void refreshFollowButton() {
        if (followed) {
            focusButton.setText("已关注");
            focusButton.setTextColor(getContext().getResources().getColor(R.color.color_3c));
        } else {
            focusButton.setText("关注");
            focusButton.setTextColor(getContext().getResources().getColor(R.color.focus_btn_color));
        }
    }

    /**
     * 点赞
     */
    private void likeContent() {
        // Sends the author's user id as targetId along with the current count. The reply goes to
        // likeListener.
        InteractParams params = new InteractParams();
        params.docId = shortVideoInfo.getDocid();
        params.title = shortVideoInfo.getTitle();
        params.targetType = "content";
        params.actionType = "support";
        params.targetId = shortVideoInfo.getUserid();
        params.likeNum = shortVideoInfo.getLikeNum();
        ServiceLocator.getService(SupportService.class)
                .support(params, likeListener);
    }

    private void shareContent() {
        // Records a share interaction with scene 2 and no callback. targetId is the cbid of the
        // first cibiao entry when that list is non-empty, and the docid otherwise.
        InteractParams params = new InteractParams();
        params.docId = shortVideoInfo.getDocid();
        params.title = shortVideoInfo.getTitle();
        params.targetType = "content";
        params.actionType = "share";
        params.targetId = shortVideoInfo.getCibiao() != null && shortVideoInfo.getCibiao().size() > 0 ? shortVideoInfo.getCibiao().get(0).getCbid() :  shortVideoInfo.getDocid();
        params.scene = 2;
        ServiceLocator.getService(SupportService.class)
                .addInteraction(params, 1, null);
    }

    /**
     * Stores the channel and replaces the position set by bind.
     */
    public void setChannel(String channel, int position) {
        this.channel = channel;
        this.position = position;
    }

    /**
     * 点击分享 上报分享
     */
    private void reportShare(IShare.Platform platform) {
        StatisticsParams params = getInfo();
        params.platform = StatisticsParams.convertPlatform(platform);
        ServiceLocator.getService(StatisticsService.class).reportShare(params);
    }

    private void reportShow() {
        ServiceLocator.getService(StatisticsService.class).reportBrowse(getInfo());
    }

    /**
     * Sent only after a successful like, and it reports a like event through StatisticsService.
     */
    private void removeRecord() {
        ServiceLocator.getService(StatisticsService.class).reportLike(getInfo());
    }

    /**
     * 关注
     */
    private void follow() {

        // Posts the current user as fansId, the company id, and the author as attentionFansId.
        // Only a reply with code 0 sets followed, refreshes the button, sends a follow report and
        // broadcasts the change. A null parse result, any other code or a network error only shows
        // a failure toast.
        String url = UrlConfig.getFollowUrl();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        jsonObject.put("companyId", AppConfig.COMPANY_ID);
        jsonObject.put("attentionFansId", shortVideoInfo.getUserid());

        LogUtils.debug("http", "url: " + url);
        LogUtils.debug("http", "params: " + jsonObject.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, jsonObject.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                LogUtils.debug("TAG", "/queryColorfulFansAttentionStatus: " + model);
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(model);
                if (object != null) {
                    Integer code = object.getInteger("code");
                    if (code == 0) {
                        ToastUtils.show("关注成功");
                        followed = true;
                        refreshFollowButton();
                        reportFollow();
                        onFollowChanged(true);
                    } else {
                        ToastUtils.show("关注失败");
                    }

                } else {
                    ToastUtils.show("关注失败");
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtils.error("TAG", error.getMessage());
                error.printStackTrace();
                ToastUtils.show("关注失败");

            }
        });
    }

    /**
     * 取消关注
     */
    private void cancelFollow() {
        // Sends the same body as follow, but success needs both code 0 and data 1. Then followed
        // is cleared and the change is broadcast, with no follow report.
        String url = UrlConfig.getCancelFollowUrl();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        jsonObject.put("companyId", AppConfig.COMPANY_ID);
        jsonObject.put("attentionFansId", shortVideoInfo.getUserid());

        LogUtils.debug("http", "url: " + url);
        LogUtils.debug("http", "params: " + jsonObject.toString());
        HttpClient.getInstance().request(HttpClient.POST, url, jsonObject.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String model) {
                LogUtils.debug("TAG", "/queryColorfulFansAttentionStatus: " + model);
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(model);
                if (object != null) {
                    Integer code = object.getInteger("code");
                    if (code == 0) {
                        Integer data = object.getInteger("data");
                        if (data == 1) {
                            ToastUtils.show("取消关注");
                            followed = false;
                            updateFollowState("no");
                            refreshFollowButton();
                            onFollowChanged(false);
                        } else {
                            ToastUtils.show("取消关注失败");
                        }
                    } else {
                        ToastUtils.show("取消关注失败");
                    }

                } else {
                    ToastUtils.show("取消关注失败");
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtils.error("TAG", error.getMessage());
                error.printStackTrace();
                ToastUtils.show("取消关注失败");

            }
        });
    }

    private void updateFollowState(String followState) {
    }

    private void reportFollow() {
        ServiceLocator.getService(StatisticsService.class).reportFollow(getInfo());
    }

    /**
     * Records the author's user id and the new state in FollowManager, marks the state as changed,
     * then posts a FollowEvent of type 1.
     */
    private void onFollowChanged(boolean isFollowed) {
        FollowManager.getInstance().setUserId(shortVideoInfo.getUserid());
        FollowManager.getInstance().setChanged(true);
        FollowManager.getInstance().setFollowed(isFollowed);
        FollowEvent event = new FollowEvent();
        event.type = 1;
        EventBus.getDefault().post(event);
    }
}
