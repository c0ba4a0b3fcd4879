/*
 * Builds the server endpoint and web share-page addresses the content screens request, as a new
 * string on every call. Some addresses come straight from CommonApi. Others are put together from
 * OnAirConsts values: API paths sit between publicUrl() and faBuAppCode(), and share pages run
 * from H5_HOST to a trailing open id parameter. Many methods are second names that return another
 * method's result, so two names can give the same address.
 */
package com.evterio.base.common;

import com.evterio.base.business.CommonApi;
import com.evterio.base.onair.OnAirConsts;

/**
 * The app-wide endpoint and share-page URLs under the names the content screens use. Share pages
 * end in an open id parameter, so the caller appends the id.
 */
public class UrlConfig {

    // 关注用户
    public static String getFollowUrl() {
        return CommonApi.attention();
    }

    // 是否已关注（标签）
    public static String getCheckFollowUrl() {
        // Built here from publicUrl(), unlike the follow and cancel-follow addresses beside it,
        // which come from CommonApi.
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/checkFollow" + OnAirConsts.faBuAppCode();
    }

    // 取消关注用户
    public static String getCancelFollowUrl() {
        return CommonApi.unsubscribe();
    }

    // 发表评论
    public static String addCommentUrl() {
        return CommonApi.createComment();
    }

    // 发表评论（旧接口）
    public static String addCommentOldUrl() {
        return CommonApi.addComment();
    }

    /**
     * Gives the same address as addCommentOldUrl, the older comment endpoint, not addCommentUrl.
     */
    public static String oldCommentUrl() { return addCommentOldUrl(); }

    // 内容分享页
    public static String getContentShareUrl() {
        return CommonApi.getH5Url();
    }

    /**
     * Both comment link names return the content share page address unchanged.
     */
    public static String getCommentLinkPrefix() { return getContentShareUrl(); }

    public static String getCommentLinkUrl() { return getContentShareUrl(); }

    // 直播详情分享页
    public static String getLiveShareUrl() {
        return CommonApi.getH5LiveUrl();
    }

    // 媒体号内容分享页
    public static String getMediaNumShareUrl() {
        return CommonApi.getH5MNUrl();
    }

    // 媒体号主页分享页
    public static String getShareUrlPrefix() {
        // Despite its name, this is the media-number home share page; it ends in fansId=, so
        // appending a fans id of 7 gives ...&fansId=7.
        return OnAirConsts.H5_HOST + "pages/mediaNumHome/home.html?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&fansId=";
    }

    // 官方号内容分享页
    public static String getOfficialShareUrl() {
        return OnAirConsts.H5_HOST + "pages/officialDetails/detail.html?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&docid=";
    }

    // 专题分享页
    public static String getTopicShareUrl() {
        return OnAirConsts.H5_HOST + "pages/topicDetails/detail.html?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&_id=";
    }

    /**
     * getShareBaseUrl gives the topic share page, not the content share page.
     */
    public static String getShareBaseUrl() { return getTopicShareUrl(); }

    /** The topic share page of the company companyId, tagged tag if given, with the app download tips if asked. */
    public static String buildShareUrl(boolean downloadTips, String companyId, String tag) {
        // tag is added only when it is not null, and the tips flag only when true; _id= stays last
        // so an appended id still lands in it. For example, buildShareUrl(true, "c1", null) gives
        // ...companyId=c1&productId=...&downloadTips=true&_id=.
        return OnAirConsts.H5_HOST + "pages/topicDetails/detail.html?companyId=" + companyId + "&productId=" + OnAirConsts.PRODUCT_ID
                + (tag == null ? "" : "&tag=" + tag) + (downloadTips ? "&downloadTips=true" : "") + "&_id=";
    }

    // 动态分享页
    public static String getNoteShareUrl() {
        return CommonApi.getDynamicDetailH5Url();
    }

    /**
     * getBaseUrl gives the note (dynamic) share page.
     */
    public static String getBaseUrl() { return getNoteShareUrl(); }

    // 最新版本
    public static String getAppVersionUrl() {
        return OnAirConsts.publicUrl() + "api/app/version" + OnAirConsts.faBuAppCode();
    }

    // 记录浏览
    public static String browseUrl() {
        return CommonApi.addBrowse();
    }

    // 收藏
    public static String collectUrl() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/createCollection" + OnAirConsts.faBuAppCode();
    }

    /**
     * These are get-prefixed second names for the collect addresses; getCheckCollectUrl maps to
     * queryCollectUrl.
     */
    public static String getCollectUrl() { return collectUrl(); }

    public static String getCancelCollectUrl() { return cancelCollectUrl(); }

    public static String getCheckCollectUrl() { return queryCollectUrl(); }

    // 取消收藏
    public static String cancelCollectUrl() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/cancelCollection" + OnAirConsts.faBuAppCode();
    }

    // 是否已收藏
    public static String queryCollectUrl() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/checkCollection" + OnAirConsts.faBuAppCode();
    }

    // 词表页，末尾接词表 id
    public static String wordTypeUrl() {
        return OnAirConsts.H5_HOST + "pages/wordType/list.html?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&cbid=";
    }

    // 文章正文页（App 内嵌），末尾接 docid
    public static String normalContentUrl() {
        return CommonApi.getSingleDetailH5Url();
    }

    // 媒体号文章正文页（App 内嵌），末尾接 docid
    public static String officialContentUrl() {
        return CommonApi.getSingleMNDetailH5Url();
    }
}
