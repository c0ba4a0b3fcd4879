/*
 * Builds a list row that shows a large image and a title, for either a topic or a live room. The
 * caller sets src and then calls the matching data setter. A click opens live detail when src is
 * "2" and topic detail otherwise, passing whether src is "3" as the last argument. The image
 * view's tag records the list position it was last bound to, so a recycled row can drop a stale
 * image.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.ui.image.ImageLoader;
import com.evterio.base.utils.DateUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.page.livedetail.LiveDetailActivity;
import com.evterio.news.page.topic.TopicDetailActivity;

public class ItemTopicView extends LinearLayout {

    private TextView itemTitle;
    private ImageView bigPicImage;
    private TopicInfoModel topicData;
    private LiveInfoModel liveData;
    private String src;

    public ItemTopicView(Context context) {
        this(context, null);
    }

    public ItemTopicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        inflate(context, R.layout.fehome_commonlist_item_topic, this);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));
        bigPicImage = findViewById(R.id.bigPicImage);
        itemTitle = findViewById(R.id.itemTitle);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comparing with the literal first means a null src falls through to the topic
                // branch. The branch that runs needs its data to have been set through setLiveData
                // or setTopicData.
                if("2".equals(src)){
                    LiveDetailActivity.startLiveDetail(v.getContext(), liveData.get_id());
                } else {
                    TopicDetailActivity.launch(v.getContext(), topicData.get_id(), topicData.getName(), "", topicData.getThumbnailUrl(),
                            "3".equals(src));
                }
            }
        });
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTopicData(TopicInfoModel data, int position) {
        this.topicData = data;
        if (data != null) {
            Object tag = bigPicImage.getTag(R.id.news_image_tag);
            // The tag holds the Integer stored at the end of this method. For example, a row last
            // bound at position 3 and now bound at 7 is cleared first, so the old picture does not
            // show while the new one loads.
            if (tag != null && (int) tag != position) {
                ImageLoader.clear(bigPicImage);
            }
            // Only the lowercase and uppercase ".gif" endings choose the GIF loader. Other mixed
            // cases and empty URLs go to bind, with the default image as placeholder.
            if (!TextUtils.isEmpty(data.getThumbnailUrl()) && (data.getThumbnailUrl().endsWith(".gif") || data.getThumbnailUrl().endsWith(".GIF"))) {
                ImageLoader.loadGif(bigPicImage, data.getThumbnailUrl(), R.drawable.default_img);
            } else {
                ImageLoader.bind(bigPicImage, data.getThumbnailUrl(), R.drawable.default_img);
            }
            itemTitle.setText(data.getName());
            bigPicImage.setTag(R.id.news_image_tag, position);
        }
    }

    public void setLiveData(LiveInfoModel data, int position) {
        this.liveData = data;
        if (data != null) {
            Object tag = bigPicImage.getTag(R.id.news_image_tag);
            if (tag != null && (int) tag != position) {
                ImageLoader.clear(bigPicImage);
            }
            if (!TextUtils.isEmpty(data.getListImg()) && (data.getListImg().endsWith(".gif") || data.getListImg().endsWith(".GIF"))) {
                ImageLoader.loadGif(bigPicImage, data.getListImg(), R.drawable.default_img);
            } else {
                ImageLoader.bind(bigPicImage, data.getListImg(), R.drawable.default_img);
            }
            itemTitle.setText(data.getRoomName());
            // The title uses the app-wide font size in the live branch only.
            final int currentFontSize = RippleApi.getInstance().getCurrentFontSize();
            itemTitle.setTextSize(currentFontSize);

        }
    }


    /**
     * Returns the first label when compareTwoTime(current, start) is true. Otherwise it returns
     * the second label when compareTwoTime(end, current) is true, and the third label in any other
     * case.
     */
    private String getLiveStatus(String start, String end) {
        String currentTime = DateUtils.getCurrentTime();
        if (DateUtils.compareTwoTime(currentTime, start)) {
            return "预告";
        } else {
            if (DateUtils.compareTwoTime(end, currentTime)) {
                return "回看";
            } else {
                return "直播";
            }
        }
    }

}
