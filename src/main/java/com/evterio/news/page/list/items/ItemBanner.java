/*
 * Turns a list of articles into gallery banner slides and handles taps on them. setArticles copies
 * the fields a slide needs from each ArticleInfo into a NewBannerInfo and hands the list to the
 * gallery. onItemClick picks the destination from the slide's link, and setChannelName decides
 * whether the click is also recorded.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.record.PlayRecordService;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.NewBannerInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.widget.gallery.GalleryBannerView;

import java.util.ArrayList;
import java.util.List;

public class ItemBanner extends GalleryBannerView implements GalleryBannerView.OnBannerClickListener {

    private List<NewBannerInfo> bannerList;
    private String channelName;

    public ItemBanner(Context context) {
        this(context, null);
    }

    public ItemBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setListener(this);
        // Values passed to the gallery's layout setup, applied once when the banner is created.
        updateLayout(-12, 32);
    }

    public void setArticles(List<ArticleInfo> articles) {
        // A null or empty list returns early, so the slides from the last non-empty call stay on
        // screen.
        if(articles == null || articles.size() == 0) {
            return;
        }
        // The same list is reused and refilled on each call rather than replaced with a new one.
        if(bannerList == null) {
            bannerList = new ArrayList<>();
        } else {
            bannerList.clear();
        }

        for (int i = 0 ; i < articles.size(); i++) {
            ArticleInfo articleInfo = articles.get(i);
            NewBannerInfo bannerInfo = new NewBannerInfo();
            bannerInfo.setDocid(articleInfo.getDocid());
            bannerInfo.setSrc(articleInfo.getSrc());
            bannerInfo.setTitle(articleInfo.getTitle());
            bannerInfo.setSrclink(articleInfo.getSrclink());
            bannerInfo.setSrcontent(articleInfo.getSrcontent());
            bannerInfo.setThumbnail(articleInfo.getThumbnail());
            bannerInfo.setUserid(articleInfo.getUserid());
            bannerInfo.setSource(articleInfo.getSource());
            bannerList.add(bannerInfo);
        }
        setBannerData(bannerList);
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes bannerList in the order passed to setBannerData, so slides and
        // entries stay aligned.
        NewBannerInfo bannerBean = bannerList.get(position);
        String link = bannerBean.getSrclink();
        // Links to a special topic page open the topic screen, with its id taken from the "_id="
        // parameter; an empty link opens the native article by docid, and any other link opens in
        // a web view.
        if(!TextUtils.isEmpty(link) && link.contains("special/special.html")){
            String topicId = NumberFormatUtils.getParamValue(link,"_id=");
            TopicDetailActivity.startBrief(getContext(), topicId, bannerBean.getTitle(), "", bannerBean.getThumbnail(), true);
        } else if (TextUtils.isEmpty(link)) {
            ArticleNavigator.open(getContext(), bannerBean.getDocid(), false);
        } else {
            WebViewActivity.launch(getContext(), link, bannerBean.getTitle(), false);
        }

        // Clicks are recorded only when the channel name set by setChannelName equals this
        // literal; a null channel name skips recording.
        if ("推荐".equals(channelName)) {
            ServiceLocator.get(PlayRecordService.class).recordClick(bannerBean.getSrcontent(), position);
        }
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
