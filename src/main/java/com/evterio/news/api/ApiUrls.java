/*
 * Builds every news endpoint the same way: public base URL, then path, then the app code.
 * OnAirConsts is read on each call, so a changed base takes effect at once. Some endpoints have
 * two names that return the same string, and the topic and column article paths also come in
 * variants that append company parameters.
 */
package com.evterio.news.api;

import android.net.Uri;

import com.evterio.base.business.CommonApi;
import com.evterio.base.onair.OnAirConsts;

/**
 * The news module's endpoints. The topic and column lists may belong to another company, so
 * their URLs name the company they are asked of.
 */
public class ApiUrls {

    private static String url(String path) {
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }

    // 频道列表
    public static String getTabListUrl() {
        // ChannelDataManager uses this URL to GET a menu's tabs.
        return url("api/news/tabs");
    }

    // 频道文章列表
    public static String getChannelListUrl() {
        return url("api/news/channel/articles");
    }

    // 频道订阅（我的频道与可订阅栏目）
    public static String tabSubscribeUrl() {
        return url("api/news/tabs/subscribe");
    }

    // 保存频道订阅
    public static String updateSubscribersUrl() {
        return url("api/news/tabs/updateSubscribers");
    }

    // 专题信息
    public static String topicInfoUrl() {
        return url("api/news/topic/info");
    }

    // 栏目信息
    public static String columnInfoUrl() {
        return url("api/news/column/info");
    }

    // 视频详情
    public static String videoDetailUrl() {
        return url("api/news/video/detail");
    }

    // 搜索
    public static String getSearchUrl() {
        return url("api/news/search");
    }

    // 浏览数
    public static String getViewCountUrl() {
        // The only endpoint not built by url(); it comes whole from CommonApi, and getPvCountUrl
        // returns the same string.
        return CommonApi.queryPvUvNumBatch();
    }

    public static String getPvCountUrl() { return getViewCountUrl(); }

    // 专题文章
    public static String topicArticlesUrl(String companyId, String token) {
        // companyId and token go through Uri.encode, so a value holding & or = can't split the
        // query; for example, A&B is sent as A%26B.
        return url("api/news/topic/articles") + "&companyId=" + Uri.encode(companyId) + "&token=" + Uri.encode(token);
    }

    public static String getTopicArticlesUrl() {
        // Same path as topicArticlesUrl, without the company parameters.
        return url("api/news/topic/articles");
    }

    public static String getColumnContentUrl() {
        // Same path as blockArticlesUrl and getColumnListUrl, without the company parameters.
        return url("api/news/column/articles");
    }

    // 专题全部文章
    public static String topicAllArticlesUrl(String companyId, String token) {
        return url("api/news/topic/allArticles") + "&companyId=" + Uri.encode(companyId) + "&token=" + Uri.encode(token);
    }

    // 栏目文章
    public static String blockArticlesUrl(String companyId, String token) {
        return url("api/news/column/articles") + "&companyId=" + Uri.encode(companyId) + "&token=" + Uri.encode(token);
    }

    public static String getTopicListUrl(String companyId, String companyName) {
        // Same path as topicArticlesUrl, but names the company by companyName instead of a token.
        return url("api/news/topic/articles") + "&companyId=" + Uri.encode(companyId) + "&companyName=" + Uri.encode(companyName);
    }

    public static String getTopicTotalListUrl(String companyId, String companyName) {
        // Pairs with topicAllArticlesUrl the same way, with companyName in place of token.
        return url("api/news/topic/allArticles") + "&companyId=" + Uri.encode(companyId) + "&companyName=" + Uri.encode(companyName);
    }

    public static String getColumnListUrl(String companyId, String companyName) {
        // The company-name form of blockArticlesUrl's column articles.
        return url("api/news/column/articles") + "&companyId=" + Uri.encode(companyId) + "&companyName=" + Uri.encode(companyName);
    }

    // 文章详情
    public static String docDetailUrl() {
        return url("api/news/content/detail");
    }

    // 文章评论数
    public static String commentCountUrl() {
        return url("api/news/comment/count");
    }

    // 关闭评论的文章
    public static String commentEnableUrl() {
        return url("api/news/comment/closed");
    }

    /**
     * Another name for commentEnableUrl's URL.
     */
    public static String getCommentCloseUrl() {
        return commentEnableUrl();
    }

    // 文章浏览量
    public static String pvUvUrl() {
        return url("api/news/content/pv");
    }

    // 推荐阅读
    public static String releaseContentUrl() {
        return url("api/news/content/related");
    }

    // 语音播报
    public static String audioUrl() {
        return url("api/news/content/audio");
    }

    // 直播间公告
    public static String getNoticesUrl() {
        return url("api/news/live/notices");
    }

    // 直播间精彩回顾
    public static String previewListUrl() {
        return url("api/news/live/previews");
    }

    // 直播间详情
    public static String getLiveDetailUrl() {
        return url("api/news/live/detail");
    }

    // 直播间图文直播
    public static String getLiveImageTextUrl() {
        return url("api/news/live/imagetext");
    }

    public static String getImageTextListUrl() {
        // Another name for the live image-text URL.
        return getLiveImageTextUrl();
    }

    // 直播间热卖商品
    public static String getHotSellUrl() {
        return url("api/news/live/hotsell");
    }
}
