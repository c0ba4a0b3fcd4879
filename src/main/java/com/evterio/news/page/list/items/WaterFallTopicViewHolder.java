/*
 * Renders one topic card in the waterfall list and opens it on tap. bind keeps the model's src
 * and, only for src "3", stores the TopicInfoModel, sizes the cover and title to a column width
 * scaled by the thumbnail's aspect ratio, and loads the image. The cover click reads the same src
 * and topicInfo, then routes to an outer link, a person topic page or the topic detail page.
 */
package com.evterio.news.page.list.items;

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
import android.widget.TextView;

import com.evterio.base.router.ActivityRouter;
import com.evterio.base.model.SkipData;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.ScreenUtils;
import com.evterio.base.utils.StringUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.page.topic.TopicDetailActivity;

public class WaterFallTopicViewHolder extends FrameLayout {
    private ImageView coverView;
    private TextView titleView;

    private Context context;
    private String src;
    private TopicInfoModel topicInfo;

    public WaterFallTopicViewHolder(@NonNull Context context) {
        this(context, null);
    }

    public WaterFallTopicViewHolder(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.sm_item_waterfall_view_layout, this);
        coverView = (ImageView) findViewById(R.id.iv_item_water_fall);
        titleView = (TextView) findViewById(R.id.tv_item_water_fall);
        initClickListener();
    }

    private void initClickListener() {
        coverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing unless the last bind had src "3" and a topic; a non-empty outer
                // URL takes priority over the special type.
                if ("3".equals(src) && null != topicInfo) {
                    String specialType = topicInfo.getSpecialType();
                    if (TextUtils.isEmpty(topicInfo.getOuterUrl())) {
                        // Topics of type "person" open the person-topic route with a Bundle
                        // holding the topic id, the person's head, name, biography and
                        // description, and the company id.
                        if ("person".equals(specialType)) {
                            String companyId = topicInfo.getCompanyId();
                            String topicId = topicInfo.get_id();
                            String personName = topicInfo.getPersonName();
                            String personHead = topicInfo.getPersonHead();
                            String personBiography = topicInfo.getPersonBiography();
                            String personDescription = topicInfo.getPersonDescription();
                            Bundle bundle = new Bundle();
                            bundle.putString("TOPIC_ID", topicId);
                            bundle.putString("TOPIC_USER_HEAD", personHead);
                            bundle.putString("TOPIC_USER_NAME", personName);
                            bundle.putString("TOPIC_USER_BIO", personBiography);
                            bundle.putString("TOPIC_USER_DES", personDescription);
                            bundle.putString("TOPIC_COMPANYID", companyId);
                            ActivityRouter.startPersonTopic(view.getContext(), bundle, false);
                        } else {
                            // Other topics open the brief detail screen, passing the topic name
                            // twice and the thumbnail URL; the last argument is always true here
                            // because of the guard above.
                            TopicDetailActivity.startBrief(view.getContext(), topicInfo.get_id(),
                                    topicInfo.getName(), topicInfo.getName(), topicInfo.getThumbnailUrl(), "3".equals(src));
                        }
                    } else {
                        // With an outer URL, a SkipData carrying the link, title, image, user and
                        // company opens it as a link page.
                        SkipData skipData = new SkipData();
                        skipData.srcLink = topicInfo.getOuterUrl();
                        skipData.title = topicInfo.getName();
                        skipData.imageUrl = topicInfo.getThumbnailUrl();
                        skipData.userName = topicInfo.getUuserName();
                        skipData.userId = topicInfo.getCuserId();
                        skipData.companyId = topicInfo.getCompanyId();
                        ArticleNavigator.openLink(getContext(), skipData, false);
                    }
                }
            }
        });
    }

    public void bind(Model model, int position) {
        src = model.getSrc();
        if ("3".equals(src)) {//专辑
            this.topicInfo = model.getTopicInfoModel();
            if (null != topicInfo) {
                int widthOri = topicInfo.getThumbnailWidth();
                int heightOri = topicInfo.getThumbnailHeight();
                // The card width is half of the screen after subtracting 40dp; on a 1080px screen
                // at density 3 that is (1080-120)/2 = 480.
                int cardWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(40)) / 2;
                int cardHeight = 0;
                // A zero thumbnail width or height gives a square card. Otherwise the height
                // follows the ratio in integer math, so a 600x900 thumbnail gives 480*900/600 =
                // 720.
                if (widthOri == 0 || heightOri == 0) {
                    cardHeight = cardWidth;
                } else {
                    cardHeight = cardWidth * heightOri / widthOri;
                }
                LayoutParams layoutParams = (LayoutParams) coverView.getLayoutParams();
                layoutParams.width = cardWidth;
                layoutParams.height = cardHeight;
                coverView.setLayoutParams(layoutParams);

                // The title gets the same width as the cover, so its text wraps within the card.
                LayoutParams title_layoutParams = (LayoutParams) titleView.getLayoutParams();
                title_layoutParams.width = cardWidth;
                titleView.setLayoutParams(title_layoutParams);

                // The tag records the bound position; a recycled view returning at another
                // position clears its pending image first.
                Object oldPosition = coverView.getTag(R.id.news_image_tag);
                if (oldPosition != null && (Integer) oldPosition != position) {
                    ImageLoader.clear(coverView);
                }
                // GIFs load animated without rounding; other thumbnails get a corner radius of 5.
                if (StringUtils.isGif(topicInfo.getThumbnailUrl())) {
                    ImageLoader.loadGif(coverView, topicInfo.getThumbnailUrl(), R.drawable.default_img);
                } else {
                    ImageLoader.loadRounded(coverView, topicInfo.getThumbnailUrl(), R.drawable.default_img, 5);
                }
                titleView.setText(topicInfo.getName());
                coverView.setTag(R.id.news_image_tag, position);
            }
        }
    }
}
