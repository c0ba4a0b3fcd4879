/*
 * Renders one live-room card with a cover image, status badge, view count, title, anchor name and
 * share button. bind copies a LiveInfoModel into the views and derives the displayed count.
 * Tapping the cover opens the room screen chosen by the model's type. The share button builds
 * share content and registers listeners that send statistics when a share or copy completes.
 * setViewType sizes the cover and bottom bar independently of bind, while liveInfo, pvCount and
 * shareConfig are the state bind leaves for the two click handlers.
 */
package com.evterio.news.page.list.items;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.evterio.base.config.AppConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.component.support.PvCallback;
import com.evterio.base.component.support.PvParams;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemInteractLivePicView extends LinearLayout {
    private LiveInfoModel liveInfo;
    private int position;
    private ImageView coverImage;
    private LottieAnimationView liveStatusIcon;
    private LinearLayout onlineNumLayout;
    private TextView liveStatusText;
    private TextView onlineNumText;
    private TextView titleText;
    private ImageView officialIcon;
    private ImageView headImage;
    private TextView userNameText;
    private TextView focusText;
    private ImageView shareIcon;
    /**
     * Share settings taken from the bound model. share fills this with room-name and list-image
     * defaults when the model had none, and the next bind replaces it.
     */
    private LiveInfoModel.ShareConfigBean shareConfig;
    /**
     * Displayed view count, equal to the model's count plus any numeric pvBase. It is computed in
     * bind and read again by the cover click.
     */
    private int pvCount;
    private String type = "list";
    private FrameLayout liveCoverLayout;
    private LinearLayout bottomLayout;

    public ItemInteractLivePicView(Context context) {
        this(context, null);
    }

    public ItemInteractLivePicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Full parent width and content height; setViewType later sets the widths of the cover and
        // bottom bar inside it.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_interact_live_bigpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        liveCoverLayout = findViewById(R.id.fl_big_live);
        bottomLayout = findViewById(R.id.ll_bottom);
        coverImage = findViewById(R.id.bigPicImage);
        liveStatusIcon = findViewById(R.id.liveStatusIV);
        onlineNumLayout = findViewById(R.id.onlineNumLayout);
        liveStatusText = findViewById(R.id.liveStatusTV);
        onlineNumText = findViewById(R.id.onlineNum);
        titleText = findViewById(R.id.itemTitle);
        officialIcon = findViewById(R.id.officialCertification);
        headImage = findViewById(R.id.headImg);
        userNameText = findViewById(R.id.userName);
        focusText = findViewById(R.id.itemFocus);
        shareIcon = findViewById(R.id.itemShare);

        // Every branch reads liveInfo, so the card must have been bound with a non-null model
        // before the cover is tapped.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                String type = liveInfo.getType();
                String templateType = liveInfo.getLiveTemplate();
                String viewType = liveInfo.getViewType();
                TextColorUtils.applyTemplate(templateType);
                Bundle bundle = new Bundle();
                bundle.putString("roomId", liveInfo.get_id());
                bundle.putString("roomName", liveInfo.getRoomName());
                bundle.putString("IS_OPEN", liveInfo.getIsOpen());
                bundle.putString("LIVE_STATUS", liveInfo.getLiveStatus());
                bundle.putString("START_TIME", liveInfo.getStartTime());

                // Routes by type. Stream rooms open in landscape or portrait according to
                // viewType. H5 rooms open the web page with WEB_URL and WEB_TITLE added and also
                // send a PV report. imgText opens the image-text screen, and any other type opens
                // nothing.
                if ("stream".equals(type)) {
                    if ("landscape".equals(viewType)) {
                        ActivityRouter.openLandscape(view.getContext(), bundle, false);
                    } else {
                        ActivityRouter.openPortrait(view.getContext(), bundle, false);
                    }
                } else if ("H5".equals(type)) {
                    bundle.putString("WEB_URL", liveInfo.getH5url());
                    bundle.putString("WEB_TITLE", liveInfo.getRoomName());
                    ActivityRouter.openWeb(context, bundle, false);
                    reportPv(liveInfo.get_id(), liveInfo.getRoomName());
                } else if ("imgText".equals(type)) {
                    ActivityRouter.openImageText(view.getContext(), bundle, false);
                }

                // One second later the count text shows pvCount + 1, so 125 becomes 126. pvCount
                // itself is not changed, so repeated taps keep showing 126. This runs for every
                // type, including types that opened nothing.
                onlineNumText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onlineNumText.setText(NumberFormatUtils.format(pvCount + 1) + "");
                    }
                }, 1000);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                share(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Type 3 sets cover and bottom bar to two thirds of (screen width − 32dp), with a 12dp right
     * margin and no left margin. Any other value uses the full screen width minus 32dp, with 16dp
     * on both sides. For example, at 1080px and 3px per dp, type 3 gives (1080 − 96) × 2 / 3 =
     * 656px and other types give 984px.
     */
    public void setViewType(int type) {
        // The casts require both views to sit in a LinearLayout in the inflated layout; any other
        // parent type would throw ClassCastException here.
        LinearLayout.LayoutParams liveCoverLayoutParams = (LayoutParams) liveCoverLayout.getLayoutParams();
        LinearLayout.LayoutParams bottomLayoutParams = (LayoutParams) bottomLayout.getLayoutParams();

        if (type == 3) {
            liveCoverLayoutParams.width = (ScreenUtils.screenWidth(getContext()) - ScreenUtils.dp2px(32))
                    * 2 / 3;
            bottomLayoutParams.width = (ScreenUtils.screenWidth(getContext()) - ScreenUtils.dp2px(32))
                    * 2 / 3;
            liveCoverLayoutParams.setMargins(ScreenUtils.dp2px(0), ScreenUtils.dp2px(16),
                    ScreenUtils.dp2px(12), ScreenUtils.dp2px(16));
            bottomLayoutParams.setMargins(ScreenUtils.dp2px(0), ScreenUtils.dp2px(0),
                    ScreenUtils.dp2px(12), ScreenUtils.dp2px(16));
        } else {
            liveCoverLayoutParams.setMargins(ScreenUtils.dp2px(16), ScreenUtils.dp2px(16),
                    ScreenUtils.dp2px(16), ScreenUtils.dp2px(16));
            bottomLayoutParams.setMargins(ScreenUtils.dp2px(16), ScreenUtils.dp2px(0),
                    ScreenUtils.dp2px(16), ScreenUtils.dp2px(16));
            liveCoverLayoutParams.width = ScreenUtils.screenWidth(getContext()) - ScreenUtils.dp2px(32);
            bottomLayoutParams.width = ScreenUtils.screenWidth(getContext()) - ScreenUtils.dp2px(32);
        }
        // Keeps the cover at 16:9, with integer division rounding down: 656px wide gives 369px
        // tall and 984px gives 553px.
        liveCoverLayoutParams.height = liveCoverLayoutParams.width * 9 / 16;
        liveCoverLayout.setLayoutParams(liveCoverLayoutParams);
        bottomLayout.setLayoutParams(bottomLayoutParams);
    }

    /**
     * Sent only from the H5 branch of the cover click. Both callbacks are empty, so the outcome of
     * the report changes nothing on screen.
     */
    private void reportPv(String roomId, String roomName) {
        PvParams param = new PvParams();
        param.roomId = roomId;
        param.roomName = roomName;
        param.eventType = "videoLivePv";
        ServiceLocator.get(SupportService.class).report(param, new PvCallback() {
            @Override
            public void onSuccess(int status) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Builds the payload for share statistics. With no bound model an empty StatisticsParams is
     * returned. Otherwise companyId falls back to AppConfig.DEFAULT_COMPANY_ID when the model's
     * value is empty, and the template, module, page and source fields are fixed literals.
     */
    private StatisticsParams getInfo() {
        if (liveInfo == null) {
            return new StatisticsParams();
        }
        StatisticsParams params = new StatisticsParams();
        params.liveId = liveInfo.get_id();
        params.templateType = "dazzle";
        params.userId = ServiceLocator.get(LoginService.class).getUserId();
        params.companyId = !TextUtils.isEmpty(liveInfo.getCompanyId()) ?
                liveInfo.getCompanyId() : AppConfig.DEFAULT_COMPANY_ID;
        params.pageType = StatisticsParams.typeOf(-1);
        params.roomName = liveInfo.getRoomName();
        params.moduleType = "videoLive";
        params.pageName = "liveDetails";
        params.anchorId = liveInfo.getCuserId();
        params.anchorName = liveInfo.getCuserName();
        params.sourceType = "0";
        return params;
    }

    /**
     * A null model is stored and the method returns, so the views keep whatever the previous bind
     * showed.
     */
    public void bind(LiveInfoModel liveInfo, int position) {
        this.position = position;
        this.liveInfo = liveInfo;
        if (liveInfo == null) {
            return;
        }

        // If an earlier bind tagged the cover with a different position, that image is cleared
        // before the new load starts.
        Object imageTag = coverImage.getTag(R.id.news_image_tag);
        if (imageTag != null) {
            if (((int)imageTag) != position) {
                ImageLoader.clear(coverImage);
            }
        }

        // Values that StringUtils.isUrl accepts are loaded as they are; any other value goes
        // through loadRounded with radius 6.
        if (StringUtils.isUrl(liveInfo.getListImg())) {
            ImageLoader.loadPlain(coverImage, liveInfo.getListImg(), R.drawable.default_img);
        } else {
            ImageLoader.loadRounded(coverImage, liveInfo.getListImg(), R.drawable.default_img, 6);
        }

        titleText.setText(liveInfo.getRoomName());
        shareConfig = liveInfo.getShareConfig();
        // The official badge is hidden for anchor users and shown for every other user type,
        // including null.
        officialIcon.setVisibility("anchor".equals(liveInfo.getCuserType()) ? GONE : VISIBLE);
        userNameText.setText(liveInfo.getCuserName());
        LiveInfoModel.ViewSetBean viewSetBean = liveInfo.getViewSet();
        // Defaults to showing the count. With a viewSet, its pvShow value decides instead, and
        // only the exact text no hides the count; a null pvShow leaves it visible.
        String pvShow = "yes";
        if (viewSetBean != null) {
            pvShow = viewSetBean.getPvShow();
            // pvBase is added to the real view count and must be numeric; any other text makes
            // Integer.valueOf throw NumberFormatException. When viewSet exists but pvBase is
            // empty, pvCount is the real view count alone.
            if (!TextUtils.isEmpty(viewSetBean.getPvBase())) {
                pvCount = Integer.valueOf(viewSetBean.getPvBase()) + liveInfo.getViewCount();
            } else {
                pvCount = liveInfo.getViewCount();
            }
        } else {
            pvCount = liveInfo.getViewCount();
        }

        // Set before applyLiveStatus, which hides the count again for wait status. Reversing the
        // two would let pvShow show a preview's count.
        onlineNumLayout.setVisibility("no".equals(pvShow)? GONE : VISIBLE);
        onlineNumText.setText(NumberFormatUtils.format(pvCount) + "");

        String liveStatus = applyLiveStatus(liveInfo.getLiveStatus());
        liveStatusText.setText(liveStatus);
    }

    /**
     * Updates the status icon and returns the label for the status; unknown statuses are returned as they are.
     */
    private String applyLiveStatus(String status) {
        String textValue = status;
        if ("wait".equals(status)) {
            liveStatusIcon.setImageResource(R.drawable.live_status_announcement_icon);
            onlineNumLayout.setVisibility(View.GONE);
            textValue = "预告";
        } else if ("live".equals(status) || "pause".equals(status)) {
            liveStatusIcon.setImageResource(R.drawable.live_status_living_icon);
            liveStatusIcon.setAnimation("live.json");
            liveStatusIcon.setRepeatCount(LottieDrawable.INFINITE);
            liveStatusIcon.playAnimation();
            textValue = "直播中";
        } else if ("end".equals(status)) {
            liveStatusIcon.setImageResource(R.drawable.live_status_live_end_icon);
            textValue = "已结束";
        } else if ("back".equals(status)) {
            liveStatusIcon.setImageResource(R.drawable.live_status_preview_icon);
            textValue = "回看";
        } else if ("cancel".equals(status)) {
            liveStatusIcon.setImageResource(R.drawable.live_status_live_end_icon);
            textValue = "已下线";
        }
        return textValue;
    }

    /**
     * Builds the share content, registers share and copy listeners on the IShare service, and only
     * then opens the share sheet. context must be an Activity, as the cast at the end requires.
     */
    private void share(final Context context) {
        // With no share settings, defaults are built from the room name and list image and kept in
        // shareConfig until the next bind.
        if (shareConfig == null) {
            shareConfig = new LiveInfoModel.ShareConfigBean();
            shareConfig.setTitle(liveInfo.getRoomName());
            shareConfig.setDesc(liveInfo.getRoomName());
            shareConfig.setThumbnail(liveInfo.getListImg());
        }
        ShareContent content = new ShareContent();
        content.showDownload = false;
        content.showShare = true;
        // Each field falls back to the model's own list image or room name when the configured
        // value is empty.
        content.thumbnail = !TextUtils.isEmpty(shareConfig.getThumbnail()) ? shareConfig.getThumbnail() : liveInfo.getListImg();
        content.title = !TextUtils.isEmpty(shareConfig.getTitle()) ? shareConfig.getTitle() : liveInfo.getRoomName();
        content.description = !TextUtils.isEmpty(shareConfig.getDesc()) ? shareConfig.getDesc() : liveInfo.getRoomName();
        // The default link is the live share URL with the room id appended directly, followed by
        // &downloadTips=true. H5 rooms share their own page URL instead.
        content.url = LiveApiUrls.getLiveShareUrl() + liveInfo.get_id() + "&downloadTips=true";
        if ("H5".equals(liveInfo.getType())) {
            content.url = liveInfo.getH5url();
        }

        ServiceLocator.get(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(IShare.Platform platform) {
                // Completed shares are reported with the chosen platform. Copies go through the
                // copy listener below, which reports COPY.
                reportShare(platform);
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {

            }

            @Override
            public void onCancel() {
            }
        });
        // Held in a final local so the copy listener puts exactly this link on the clipboard.
        final String copyUrl = content.url;
        ServiceLocator.get(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                ClipboardUtil.copy(getContext(), copyUrl);
                ToastUtils.show("复制成功");
                reportShare(IShare.Platform.COPY);
            }
        });
        ServiceLocator.get(IShare.class).share((Activity) context, content);
    }

    /**
     * Adds the platform to the getInfo payload and sends it through StatisticsService.
     */
    private void reportShare(IShare.Platform platform) {
        StatisticsParams params = getInfo();
        params.platform = StatisticsParams.platformOf(platform);
        ServiceLocator.get(StatisticsService.class).track(params);
    }
}
