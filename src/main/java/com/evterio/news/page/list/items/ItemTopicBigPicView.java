/*
 * Shows a topic as a 16:9 cover picture with its title and company name, opens the topic when the
 * picture is tapped, and shares it from the share icon. bindData stores the TopicInfoModel and
 * company id that the click, share and statistics methods read later, so it must run with a
 * non-null model before either icon is tapped. share registers share and copy listeners on the
 * IShare service and then starts sharing. Completed shares and copies go to StatisticsService
 * through shareToPlatform, and a copy-completed share also reports through SupportService.
 */
package com.evterio.news.page.list.items;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.common.UrlConfig;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.model.TopicInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ItemTopicBigPicView extends LinearLayout{

    private ImageView bigPicImage;
    private TextView titleView;
    private TextView userNameView;
    private ImageView shareView;
    private LinearLayout statusLayout;
    private TopicInfoModel topicInfo;
    private FrameLayout bigLiveLayout;
    /**
     * Source passed to ArticleNavigator.openTopic; set through setSrc and null if setSrc is never
     * called.
     */
    private String src;
    /**
     * Company id captured at bind time and sent in every share statistic built by getInfo.
     */
    private String companyId;

    public ItemTopicBigPicView(Context context) {
        this(context,null);
    }

    public ItemTopicBigPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.fehome_commonlist_item_interact_live_bigpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        bigLiveLayout = (FrameLayout) findViewById(R.id.fl_big_live);
        statusLayout = (LinearLayout) findViewById(R.id.ll_status);
        bigPicImage = (ImageView)findViewById(R.id.bigPicImage);
        titleView = (TextView)findViewById(R.id.itemTitle);
        userNameView = (TextView)findViewById(R.id.userName);
        shareView = (ImageView)findViewById(R.id.itemShare);
        // The status row is set to GONE here and is never made visible anywhere in this class.
        statusLayout.setVisibility(GONE);

        LayoutParams layoutParams = (LayoutParams) bigLiveLayout.getLayoutParams();
        // Width is the screen width minus 32dp, and height keeps 16:9 with integer division. For
        // example, a 1080px screen at 3x density gives 1080 - 96 = 984px wide and 984 * 9 / 16 =
        // 553px tall.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(32.0F);
        layoutParams.height = layoutParams.width*9/16;
        bigLiveLayout.setLayoutParams(layoutParams);

        bigPicImage.setOnClickListener(v -> {
            ArticleNavigator.openTopic(v.getContext(), topicInfo,src);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        shareView.setOnClickListener(v -> {
            share(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public void bindData(TopicInfoModel topicInfoModel, int position){
        topicInfo = topicInfoModel;
        if (topicInfoModel != null){
            Object tag = bigPicImage.getTag(R.id.news_image_tag);
            // The position tag tells whether this recycled view last showed a different row; if
            // so, ImageLoader.clear runs before the new load. On a first bind there is no tag, so
            // the clear is skipped.
            if(tag != null && (int)tag != position){
                ImageLoader.clear(bigPicImage);
            }
            if(StringUtils.isGif(topicInfoModel.getThumbnailUrl())){
                ImageLoader.loadGif(bigPicImage, topicInfoModel.getThumbnailUrl(), R.drawable.default_img);
            }else{
                // Non-GIF covers load as rounded images with a radius argument of 6. GIFs go
                // through loadGif without rounding.
                ImageLoader.loadRoundImage(bigPicImage, topicInfoModel.getThumbnailUrl(), R.drawable.default_img,6);
            }
            titleView.setText(topicInfoModel.getName());
            companyId = topicInfoModel.getCompanyId();
            userNameView.setText(topicInfoModel.getCompanyName());
            bigPicImage.setTag(R.id.news_image_tag,position);
        }
    }


    private void share(View view){
        ShareContent model = new ShareContent();
        model.imageUrl = topicInfo.getThumbnailUrl();
        model.showCopy = true;
        model.showMore = true;
        model.showPoster = false;
        model.title = topicInfo.getName();
        model.description = "";
        // Both the shared link and the copied link are the topic share base URL followed by the
        // topic id.
        model.url = UrlConfig.getTopicShareUrl()+topicInfo.get_id();
        // The callbacks read topicInfo when they fire, so they use whichever topic is bound at
        // that moment.
        ServiceLocator.getService(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onComplete(IShare.Platform platform) {
                shareToPlatform(platform);
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }

            @Override
            public void onCompleteCopy(IShare.Platform platform, ShareContent shareContent) {
                reportShare();
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onStart() {
            }
        });

        ServiceLocator.getService(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                String link = UrlConfig.getTopicShareUrl()+topicInfo.get_id();
                ClipboardUtil.copyText(view.getContext(),link);
                ToastUtils.show("复制成功");
                shareToPlatform(IShare.Platform.COPY);
            }
        });
        // The view's context is cast to Activity, so this view must be created from an Activity
        // context or the cast throws ClassCastException.
        ServiceLocator.getService(IShare.class).share((Activity) getContext(), model);
    }

    /**
     * 上报分享成功数据
     */
    private void reportShare() {
        // Built fresh from the currently bound topic each time a copy share completes.
        InteractParams params = new InteractParams();
        params.contentId = topicInfo.get_id();
        params.contentTitle = topicInfo.getName();
        params.targetType = "content";
        params.actionType = "share";
        params.remark = "";
        params.sourceType = "2";
        ServiceLocator.getService(SupportService.class).report(params,1,null);
    }

    private void shareToPlatform(IShare.Platform platform) {
        // Takes the common topic fields from getInfo and adds only the platform. The copy action
        // passes IShare.Platform.COPY.
        StatisticsParams params = getInfo();
        params.sharePlatform = StatisticsParams.platformOf(platform);
        ServiceLocator.getService(StatisticsService.class).trackShare(params);
    }


    /**
     * Collects the fields shared by every share statistic. The user id is read from LoginService
     * at call time, while the company id comes from the last bind.
     */
    private StatisticsParams getInfo() {

        StatisticsParams params = new StatisticsParams();
        params.contentId = topicInfo.get_id();
        params.module = "dazzle";
        params.userId = ServiceLocator.getService(LoginService.class).getUserId();
        params.companyId = companyId;
        params.source = StatisticsParams.sourceOf(-4);
        params.contentTitle = topicInfo.getName();
        params.contentType = "special";
        params.pageName = "specialList";
        params.creatorId = topicInfo.getCuserId();
        params.creatorName = topicInfo.getCuserName();
        return params;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
