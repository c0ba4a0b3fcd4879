/*
 * Renders one topic card inside a horizontal row and acts on taps. The constructor inflates the
 * layout and fixes a 16:9 preview box. bind fills the title, company name and thumbnail from a
 * TopicInfoModel, and both click listeners act on whatever topic was last bound. The owner must
 * call setSrc and setTabInfo before a tap, because the image click passes src to navigation and
 * uses tabType and position to record the click. Tapping the share icon runs share, which
 * registers share and copy listeners on the IShare service; those callbacks feed reportShare and
 * shareToPlatform, which read topicInfo and the companyId saved by bind.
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
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareContent;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ClipboardUtil;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.news.R;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.nav.ArticleNavigator;

public class ItemTopicHoriPicsView extends LinearLayout {
    private ImageView bigPicImage;
    private TextView titleView;
    private TextView userNameView;
    private ImageView shareView;

    private LinearLayout containerLayout;
    private FrameLayout bigLiveLayout;

    private TopicInfoModel topicInfo;
    /**
     * Copied from the bound topic in bind and read by getInfo for share statistics.
     */
    private String companyId;

    private String src;
    private String tabType;
    /**
     * Row position from setTabInfo, used only for click recording; it is kept apart from the
     * position passed to bind.
     */
    private int position;
    public void setSrc(String src) {
        this.src = src;
    }
    public ItemTopicHoriPicsView(Context context) {
        this(context, null);
    }

    public ItemTopicHoriPicsView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_horipic_topicitem_layout, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));

        containerLayout = (LinearLayout) findViewById(R.id.containerLayout);
        bigLiveLayout = (FrameLayout) findViewById(R.id.fl_big_live);
        bigPicImage = findViewById(R.id.bigPicImage);
        titleView = findViewById(R.id.itemTitle);
        userNameView = findViewById(R.id.userName);
        shareView = findViewById(R.id.itemShare);

        // Width is 250dp and height is width*9/16 in integer pixels; at a density of 3 that is 750
        // by 421 (750*9/16 = 421.875, truncated).
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bigLiveLayout.getLayoutParams();
        layoutParams.width = ScreenUtils.dp2px(250f);
        layoutParams.height = layoutParams.width * 9 / 16;
        bigLiveLayout.setLayoutParams(layoutParams);

        bigPicImage.setOnClickListener(new View.OnClickListener() {    //横向大图
            @Override
            public void onClick(View view) {//横向大图
                if (topicInfo == null) {
                    return;
                }
                // Navigation happens on every tab. The click is recorded afterwards only when
                // tabType equals the one tab label tested here, along with the topic name and the
                // position from setTabInfo.
                ArticleNavigator.openTopic(view.getContext(), topicInfo, src);
                if ("推荐".equals(tabType)) {
                    ServiceLocator.get(PlayRecordService.class).recordClick(topicInfo.getName(), ItemTopicHoriPicsView.this.position);
                }
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topicInfo == null) {
                    return;
                }
                share(view);
            }
        });
    }
    /**
     * Builds the share statistics payload from the currently bound topic; it is reached only
     * through shareToPlatform, after a click guard has checked that topicInfo is non-null.
     */
    private StatisticsParams getInfo() {
        StatisticsParams params = new StatisticsParams();
        params.contentId = topicInfo.get_id();
        params.contentType = "dazzle";
        params.userId = ServiceLocator.get(LoginService.class).getUserId();
        params.companyId = companyId;
        params.eventCode = StatisticsParams.codeOf(-4);
        params.title = topicInfo.getName();
        params.module = "special";
        params.page = "specialList";
        params.authorId = topicInfo.getCuserId();
        params.authorName = topicInfo.getCuserName();
        return params;
    }
    public void bind(TopicInfoModel info, int position) {
        this.topicInfo = info;
        // The first card gets a 16dp left margin and the rest none, while every card gets a 16dp
        // right margin, so the row shows 16dp at both ends and between cards.
        LayoutParams layoutParams = (LayoutParams) containerLayout.getLayoutParams();
        if (position == 0) {//距离左边距离16dp
            layoutParams.leftMargin = ScreenUtils.dp2px(16f);
        } else {
            layoutParams.leftMargin = ScreenUtils.dp2px(0);
        }
        layoutParams.rightMargin = ScreenUtils.dp2px(16f);

        if (info != null) {
            // The tag holds the position this view was last bound to. When a recycled view returns
            // for a different position, the earlier image request is cleared so the old picture
            // cannot land on the new card.
            Object oldPosition = bigPicImage.getTag(R.id.news_image_tag);
            if (oldPosition != null && (Integer) oldPosition != position) {
                ImageLoader.clear(bigPicImage);
            }
            // GIF thumbnails go through the animated loader without rounding; others load with a
            // corner radius of 6.
            if(StringUtils.isGif(info.getThumbnailUrl())){
                ImageLoader.loadGif(bigPicImage, info.getThumbnailUrl(), R.drawable.default_img);
            } else {
                ImageLoader.loadRounded(bigPicImage, info.getThumbnailUrl(), R.drawable.default_img, 6);
            }
            titleView.setText(info.getName());
            companyId = info.getCompanyId();
            userNameView.setText(info.getCompanyName());
            bigPicImage.setTag(R.id.news_image_tag, position);
        }
    }

    private void share(final View view) {
        // The share URL is the topic share base plus the topic id; the copy option is shown and
        // the report option hidden.
        ShareContent shareContent = new ShareContent();
        shareContent.showCopy = true;
        shareContent.imageUrl = topicInfo.getThumbnailUrl();
        shareContent.webPage = true;
        shareContent.showReport = false;
        shareContent.title = topicInfo.getName();
        shareContent.description = "";
        shareContent.url = UrlConfig.getTopicShareUrl() + topicInfo.get_id();
        // The callbacks read the topicInfo field when they fire, so they report on the topic bound
        // at that moment.
        ServiceLocator.get(IShare.class).setShareListener(new IShare.ShareListener() {
            @Override
            public void onSuccess(IShare.Platform platform, ShareContent shareContent) {
                // A completed share both submits a share interaction and shows a toast; failure
                // and cancel only show a toast.
                reportShare();
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onPlatformClick(IShare.Platform platform) {
                shareToPlatform(platform);
            }

            @Override
            public void onFailure() {
                ToastUtils.show("分享失败！");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }

        });
        ServiceLocator.get(IShare.class).setCopyListener(new IShare.CopyListener() {
            @Override
            public void copy() {
                // Copy builds the same URL as shareContent.url, puts it on the clipboard, then
                // tracks the share under the COPY platform just like a platform pick.
                String url = UrlConfig.getTopicShareUrl() + topicInfo.get_id();
                ClipboardUtil.copy(view.getContext(), url);
                ToastUtils.show("复制成功");
                shareToPlatform(IShare.Platform.COPY);
            }
        });
        // The cast requires this view to have been created with an Activity context; any other
        // Context type throws ClassCastException here.
        ServiceLocator.get(IShare.class).share((Activity) getContext(), shareContent);
    }

    private void reportShare() {
        SupportService service = ServiceLocator.get(SupportService.class);
        InteractParams interactParams = new InteractParams();
        interactParams.contentId = topicInfo.get_id();
        interactParams.title = topicInfo.getName();
        interactParams.contentType = "content";
        interactParams.action = "share";
        interactParams.extra = "";
        interactParams.sourceType = "2";
        // Submitted with a count of 1 and no callback, so the outcome of the submit is not
        // observed here.
        service.submit(interactParams, 1, null);
    }

    /**
     * Called for each platform tap and for copy. It fills in the platform on the payload from
     * getInfo and hands it to the statistics service.
     */
    private void shareToPlatform(IShare.Platform platform) {
        StatisticsParams params = getInfo();
        params.platform = StatisticsParams.platformOf(platform);
        ServiceLocator.get(StatisticsService.class).trackShare(params);
    }
    public void setTabInfo(String tab,int position) {
        this.tabType = tab;
        this.position = position;
    }
}
