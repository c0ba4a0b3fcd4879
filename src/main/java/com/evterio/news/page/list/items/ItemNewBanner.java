/*
 * Turns a list of banner entries into a gallery carousel, first trying to attach read counts
 * fetched from the server, and routes a tapped slide to an article, web page, topic or live room.
 * setBanners stores the list and calls bindListeners. bindListeners collects the entry ids in list
 * order, joins them with commas and requests their counts, and setViewCount copies each returned
 * count onto the entry at the matching index. A failed request or a non-zero code still ends in
 * setBannerData, so in those cases the carousel is shown without counts.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.router.ActivityRouter;
import com.evterio.base.utils.LogUtils;
import com.evterio.base.utils.NumberFormatUtils;
import com.evterio.base.utils.TextColorUtils;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.nav.ArticleNavigator;
import com.evterio.news.model.NewBannerInfo;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.topic.TopicDetailActivity;
import com.evterio.news.widget.gallery.GalleryBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemNewBanner extends GalleryBannerView implements
    GalleryBannerView.OnBannerClickListener {

  /**
   * Set only by setBanners. onItemClick indexes into it with the gallery position, so the gallery
   * must show this same list in the same order.
   */
  private List<NewBannerInfo> bannerInfos;
  //轮播图的对应id集合
  private List<String> countIds;

  public ItemNewBanner(Context context) {
    this(context, null);
  }

  public ItemNewBanner(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.setLayoutParams(
        new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    // Registers this view as its own click listener so taps reach onItemClick.
    this.setListener(this);
    this.updateLayout(-12, 32);
  }

  public void setBanners(List<NewBannerInfo> infos) {
    // Null or empty input is ignored and leaves any earlier banners in place.
    if (infos == null || infos.size() == 0) {
      return;
    }
    this.bannerInfos = infos;
    bindListeners();
  }

  @Override
  public void onItemClick(int position) {
    NewBannerInfo info = bannerInfos.get(position);
    String src = info.getSrc();
    String docId = info.getDocid();
    // Entries without a docid fall back to contentId, which the article and topic routes use.
    if (TextUtils.isEmpty(docId)) {
      docId = info.getContentId();
    }

    // src selects the route: "1" is an article or link, "2" a live room, "3" a topic and "9" an
    // outer link. Any other value does nothing.
    if ("1".equals(src)) {
      String srcLink = info.getSrclink();
      if (TextUtils.isEmpty(srcLink)) {
        //文章样式
        ArticleNavigator.openArticle(getContext(), docId, false);
      } else {
        //url地址
        if (srcLink.contains("special/special.html")) {
          //专题地址
          String specId = NumberFormatUtils.getUrlParam(srcLink, "_id=");
          // Special-topic links open the native topic page, using the value that follows "_id=" in
          // the link. Other links open in the web view.
          TopicDetailActivity.startBrief(getContext(),
              specId, info.getTitle(), "", info.getThumbnail(), true);
        } else {
          //其他html地址
          WebViewActivity.launch(getContext(), srcLink, info.getTitle(), false);
        }
      }
    } else if ("2".equals(src)) {
      //直播
      String type = info.getType();
      String liveTemplate = info.getLiveTemplate();
      String viewType = info.getViewType();
      TextColorUtils.isNewTemplate(liveTemplate);
      // Uses the same extras and player choice as ItemLiveBigPicView: stream picks landscape or
      // portrait by viewType, and H5 adds WEB_URL. No page view is recorded here.
      Bundle bundle = new Bundle();
      bundle.putString("roomId", info.get_id());
      bundle.putString("roomName", info.getRoomName());
      bundle.putString("IS_OPEN", info.getIsOpen());
      bundle.putString("LIVE_STATUS", info.getLiveStatus());
      bundle.putString("START_TIME", info.getStartTime());
      //根据类型打开不同的播放器
      if ("stream".equals(type)) {
        //视频
        if ("landscape".equals(viewType)) {
          //横屏
          ActivityRouter.toLandscapeLive(getContext(), bundle, false);
        } else {
          //竖屏
          ActivityRouter.toPortraitLive(getContext(), bundle, false);
        }
      } else if ("H5".equals(type)) {
        bundle.putString("WEB_URL", info.getH5url());
        ActivityRouter.toH5Live(getContext(), bundle, false);
      } else if ("imgText".equals(type)) {
        //图文跳转
        ActivityRouter.toImageTextLive(getContext(), bundle, false);
      }
    } else if ("3".equals(src)) {
      //专题
      String outerUrl = info.getOuterUrl();
      // A topic with an outer URL opens that URL instead of the native topic page.
      if (TextUtils.isEmpty(outerUrl)) {
        //专题
        TopicDetailActivity.startBrief(getContext(),
            docId, info.getTitle(), info.getRemark(), info.getThumbnail(), true);
      } else {
        //专题外链
        WebViewActivity.launch(getContext(), outerUrl, info.getTitle(), false);
      }
    }
    else if ("9".equals(src)) {
      WebViewActivity.launch(getContext(), info.getOuterUrl(), info.getTitle(),
          false);
    }
  }

  /**
   * 收集轮播图id并查询阅读量
   */
  private void bindListeners() {
    // Built in bannerInfos order, so index i in both lists names the same entry, which
    // setViewCount relies on.
    countIds = new ArrayList<>();
    for (int i = 0; i < bannerInfos.size(); i++) {
      countIds.add(bannerInfos.get(i).get_id());
    }

    String url = ApiUrls.getPvCountUrl();
    Map<String, String> param = new HashMap<>();
    param.put("token", "TOKEN");
    String indicators = buildIndicators();
    param.put("beCountIds", indicators);
    // An empty id string skips the request and shows the banners without counts.
    if (TextUtils.isEmpty(indicators)) {
      setBannerData(bannerInfos);
      return;
    }

    //开始请求
    HttpClient.getInstance()
        .request(HttpClient.GET, url, param, new HttpCallback<String>() {
          @Override
          public void onSuccess(String result) {
            LogUtils.debug("TAG", "pv uv: " + result);
            JSONObject object = JSON.parseObject(result);
            // Only code 0 counts as success; any other code shows the banners without counts.
            if (object != null && object.getInteger("code") == 0) {
              JSONObject jsonObject = object.getJSONObject("data");
              setViewCount(jsonObject);
            } else {
              setBannerData(bannerInfos);
            }
          }

          @Override
          public void onError(Throwable e) {
            LogUtils.error("TAG", "query pv uv error:" + e.getMessage());
            e.printStackTrace();
            setBannerData(bannerInfos);
          }
        });
  }

  /**
   * 构建阅读ids
   */
  private String buildIndicators() {
    // Joins the ids with commas and drops the trailing one, so ids a and b give "a,b". With no
    // ids, the lone comma is dropped and the result is empty.
    StringBuilder indicators = new StringBuilder();
    if (countIds != null && countIds.size() > 0) {
      for (String id : countIds) {
        indicators.append(id).append(",");
      }
    } else {
      indicators.append(",");
    }

    return indicators.toString()
        .substring(0, indicators.toString().length() - 1);
  }

  /**
   * Only entries whose id appears in pvResults get a count; the others keep their current value.
   * For example, countIds [x, y] with pvResults {y: 40} sets 40 on entry 1. The list reaches
   * setBannerData only when countIds has entries.
   */
  public void setViewCount(JSONObject jsonObject) {
    if (countIds != null && countIds.size() > 0) {
      JSONObject pvResult = jsonObject.getJSONObject("pvResults");
      if (!pvResult.isEmpty()) {
        for (int i = 0; i < countIds.size(); i++) {
          if (pvResult.containsKey(countIds.get(i))) {
            int pv = pvResult.getInteger(countIds.get(i));
            NewBannerInfo info = (NewBannerInfo) bannerInfos.get(i);
            info.setViewCount(pv);
            bannerInfos.set(i, info);
          }
        }
      }
      setBannerData(bannerInfos);
    }
  }

}
