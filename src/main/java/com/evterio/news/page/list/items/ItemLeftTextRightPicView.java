/*
 * Shows one article row with a title, view count, creator, time and an optional thumbnail, and
 * opens the article on tap. bind fills the views, sizes the row from the app font size and greys
 * titles that ReadRecordUtils already marks as read. onClick opens the in-app article or the
 * source link and records the article as read. In the 推荐 channel set through setChannel, it also
 * writes a play record with the channel position. article is the state shared between the two
 * methods, so bind must have run with a non-null article before any tap.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.image.ImageUrlUtil;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.base.utils.ReadRecordUtils;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ItemLeftTextRightPicView extends LinearLayout implements View.OnClickListener {

    private ArticleInfo article;
    private TextView titleText;
    private TextView viewCountText;
    private TextView creatorText;
    private TextView timeText;
    private ImageView iconImage;
    private String channel;
    private int channelPosition;
    private FrameLayout imageLayout;
    private LinearLayout itemLayout;

    public ItemLeftTextRightPicView(Context context) {
        this(context, null);
    }

    public ItemLeftTextRightPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_lefttextrightpic, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        titleText = findViewById(R.id.title);
        viewCountText = findViewById(R.id.viewCount);
        creatorText = findViewById(R.id.creator);
        timeText = findViewById(R.id.time);
        iconImage = findViewById(R.id.icon_pic);
        imageLayout = findViewById(R.id.imageLayout);
        itemLayout = findViewById(R.id.item_layout);

        setOnClickListener(this);
    }

    /**
     * The channel name and position are read only in onClick, to decide whether to write a play
     * record and with which position.
     */
    public void setChannel(String channel, int position) {
        this.channel = channel;
        this.channelPosition = position;
    }

    /**
     * bind never makes the time visible again, so once hidden it stays hidden for all later binds
     * of this view.
     */
    public void hideTime() {
        timeText.setVisibility(GONE);
    }

    public void bind(ArticleInfo articleInfo, int position) {
        this.article = articleInfo;
        if (articleInfo == null) {
            return;
        }

        // The previous bind stored its position under news_image_tag; if that differs from the new
        // position, the old image is cleared before loading.
        Object imageTag = iconImage.getTag(R.id.news_image_tag);
        if (imageTag != null) {
            if (((int)imageTag) != position) {
                ImageLoader.clear(iconImage);
            }
        }

        titleText.setText(articleInfo.getTitle());
        int values = RippleApi.getInstance().getFontSize();
        titleText.setTextSize(values);

        boolean isScan = ReadRecordUtils.getInstance().isRead(articleInfo.getDocid());
        articleInfo.setScan(isScan);
        if (isScan) {
            titleText.setTextColor(getContext().getResources().getColor(R.color.click_gray_color));
        } else {
            titleText.setTextColor(getContext().getResources().getColor(R.color.news_title_color));
        }

        // Font sizes 15 and 17 use a 70dp row and every other size uses 80dp. The image width is
        // always 110/70 of the row height, multiplied before dividing so integer math keeps
        // precision. At 3px per dp, 210px gives 330px and 240px gives 377px.
        if (values == 15 || values == 17) {
            LinearLayout.LayoutParams layoutParams = (LayoutParams) itemLayout.getLayoutParams();
            layoutParams.height = ScreenUtils.dp2px(70);
            itemLayout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams imageLayoutParams = (LayoutParams) imageLayout.getLayoutParams();
            imageLayoutParams.width = 110 * ScreenUtils.dp2px(70) / 70;
            imageLayout.setLayoutParams(imageLayoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LayoutParams) itemLayout.getLayoutParams();
            layoutParams.height = ScreenUtils.dp2px(80);
            itemLayout.setLayoutParams(layoutParams);
            LinearLayout.LayoutParams imageLayoutParams = (LayoutParams) imageLayout.getLayoutParams();
            imageLayoutParams.width = 110 * ScreenUtils.dp2px(80) / 70;
            imageLayout.setLayoutParams(imageLayoutParams);
        }
        // An empty thumbnail hides the image area. A full URL is loaded as it is; any other value
        // is turned into a thumbnail URL by ImageUrlUtil, passing 2.
        if (TextUtils.isEmpty(articleInfo.getThumbnail())) {
            imageLayout.setVisibility(GONE);
        } else {
            imageLayout.setVisibility(VISIBLE);
            if (StringUtils.isUrl(articleInfo.getThumbnail())) {
                ImageLoader.loadPlain(iconImage, articleInfo.getThumbnail(), R.drawable.default_img);
            } else {
                ImageLoader.load(iconImage, ImageUrlUtil.getThumbnailUrl(articleInfo.getThumbnail(), 2), R.drawable.default_img);
            }
        }

        viewCountText.setText(articleInfo.getViewCount() + "");
        // Official content shows the author; any other content type, including null, shows the
        // source.
        if ("official".equals(articleInfo.getContentType())) {
            creatorText.setText(articleInfo.getAuthor());
        } else {
            creatorText.setText(articleInfo.getSource());
        }
        // Push time is preferred; creation time is used when push time is empty.
        timeText.setText(DateUtils.formatTime(TextUtils.isEmpty(article.getPushTime()) ?
                article.getCtime() : article.getPushTime()));
        // Recorded so that the next bind can tell whether this image belongs to a different
        // position.
        iconImage.setTag(R.id.news_image_tag, position);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An empty source link opens the article by docid inside the app; otherwise the link opens
        // in WebViewActivity with the article title.
        String link = article.getSrclink();
        if (TextUtils.isEmpty(link)) {
            ArticleNavigator.open(getContext(), article.getDocid(), false);
        } else {
            WebViewActivity.launch(view.getContext(), link, article.getTitle(), false);
        }
        // Marks the row as read both on screen and in ReadRecordUtils, so later binds grey the
        // title too. The colour set here is main_gray_color, while bind uses click_gray_color for
        // read items.
        article.setScan(true);
        titleText.setTextColor(getContext().getResources().getColor(R.color.main_gray_color));
        ReadRecordUtils.getInstance().markRead(article.getDocid());
        // Only the channel named exactly 推荐 writes a play record, using srcontent and the channel
        // position from setChannel.
        if ("推荐".equals(channel)) {
            ServiceLocator.get(PlayRecordService.class).record(article.getSrcontent(), channelPosition);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
