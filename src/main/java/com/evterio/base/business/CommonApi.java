/*
 * Builds endpoint URLs by joining a host from OnAirConsts with a path. The comment and like
 * endpoints add pathCommonParam before the path, while the publicUrl and statistic endpoints add
 * faBuAppCode after it. The H5 page builders end with a parameter name and "=", so callers append
 * the content id. For example, getPostH5Url() plus a post id gives the full page address. Each
 * method rebuilds its string on every call.
 */
package com.evterio.base.business;

import com.evterio.base.onair.OnAirConsts;

public class CommonApi {

    /**
     * No separator is added between host and page path, so the path constant supplies whatever
     * comes before "companyId=".
     */
    private static String contentDetail()
    {
        return OnAirConsts.H5_HOST + OnAirConsts.NORMAL_CONTENT_DETAIL;
    }

    private static String mnContentDetail()
    {
        return OnAirConsts.H5_HOST + OnAirConsts.MEDIANUM_CONTENT_DETAIL;
    }

    // 获取评论列表
    public static String queryComments() {
        // The path begins with "/", so it is joined directly after the common parameter segment.
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/comment/queryCommentByJsonEfficient";
    }

    // 添加评论
    public static String addComment() {
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v4/comment/createCommentEfficient";
    }

    // 添加评论
    public static String createCommentByApp(){
        // The path has no leading slash, so publicUrl() supplies the trailing "/". The app code
        // comes after the path.
        return OnAirConsts.publicUrl()+"api/xy/app/v1/createCommentByApp" + OnAirConsts.faBuAppCode();
    }

    // 回复评论
    public static String createComment(){
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/createComment" + OnAirConsts.faBuAppCode();
    }

    // 点播详情-图文
    public static String getH5Url() {
        // Ends with "&docid=", and the caller appends the document id.
        return contentDetail() + "companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&docid=";
    }

    // 直播详情
    public static String getH5LiveUrl() {
        // Uses a literal page path instead of a constant, and ends with "&_id=" for the live id.
        return OnAirConsts.H5_HOST + "pages/liveDetails/detail.html?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&_id=";
    }

    public static String getH5MNUrl() {
        // Same query as getH5Url, but uses the media-number page path.
        return mnContentDetail() + "companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&docid=";
    }

    // 资讯详情
    public static String getPostH5Url() {
        return OnAirConsts.H5_HOST + "pages/postDetails/details.html?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&postId=";
    }

    // 作品详情
    public static String getWorkMarkH5Url() {
        return OnAirConsts.H5_HOST + "pages/workmark/workmark.html?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&_id=";
    }

    // 图文单页
    public static String getSingleDetailH5Url() {
        return OnAirConsts.H5_HOST + OnAirConsts.NORMAL_SINGLE_CONTENT_DETAIL + "companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&docid=";
    }

    public static String getSingleMNDetailH5Url() {
        // Single-page variant for media-number content, ending with "&docid=".
        return OnAirConsts.H5_HOST + OnAirConsts.MEDIANUM_SINGLE_CONTENT_DETAIL + "companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&docid=";
    }

    // 动态详情
    public static String getDynamicDetailH5Url() {
        return OnAirConsts.H5_HOST + "pages/dynamicDetails/details.html?companyId=" + OnAirConsts.COMPANY_ID + "&productId=" + OnAirConsts.PRODUCT_ID + "&docid=";
    }

    // 关注查询
    public static String isFocus() {
        return OnAirConsts.publicUrl()+"api/xy/app/v1/checkFollow" + OnAirConsts.faBuAppCode();
    }

    // 取消关注
    public static String cancelFocus() {
        return OnAirConsts.publicUrl()+"api/xy/app/v1/cancelFollowByApp" + OnAirConsts.faBuAppCode();
    }

    // 添加关注
    public static String addFocus() {
        return OnAirConsts.publicUrl()+"api/xy/app/v1/createFollowByApp" + OnAirConsts.faBuAppCode();
    }

    //关注接口
    public static String attention(){
        // The fans v2 follow endpoints sit alongside the app v1 follow endpoints above, and each
        // family has its own path.
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/attention" + OnAirConsts.faBuAppCode();
    }

    //取消关注接口
    public static String unsubscribe(){
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/unsubscribe" + OnAirConsts.faBuAppCode();
    }

    // 添加浏览
    public static String addBrowse() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/createContentView" + OnAirConsts.faBuAppCode();
    }

    // 点赞查询
    public static String checkLike() {
        // These like endpoints use the comment host, while addLikeNew and cancelLikeNew go to
        // publicUrl().
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/checkPushUp";
    }

    // 增加点赞
    public static String addLike() {
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/createPushUp";
    }

    // 增加点赞
    public static String addLikeNew() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/createLikeByApp" + OnAirConsts.faBuAppCode();
    }

    // 取消点赞
    public static String cancelLike() {
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/pushUp/deletePushUp";
    }

    // 取消点赞
    public static String cancelLikeNew() {
        return OnAirConsts.publicUrl()+"api/xy/app/v2/cancelLikeByApp" + OnAirConsts.faBuAppCode();
    }

    /**
     * 新统计接口
     */

    // 增加浏览统计数
    public static String addCount() {
        // The statistic endpoints use the comment host without pathCommonParam but with the app
        // code appended.
        return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/addCount" + OnAirConsts.faBuAppCode();
    }

    // 获取浏览统计数
    public static String queryStatisticNum() {
        return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/queryStatisticNum" + OnAirConsts.faBuAppCode();
    }

    // 新接口获取点赞数
    public static String querySupportNum(){
        return OnAirConsts.COMMENT_HOST + "/api/statistic/v1/querySupportNum" + OnAirConsts.faBuAppCode();
    }

    //直播列表获取PV和UV
    public static String queryPvUvNumBatch(){
        // Batch page-view and unique-visitor counts for live lists, on the publicUrl family.
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/queryPvUvNumBatch"+OnAirConsts.faBuAppCode();
    }

    // 查询自媒体粉丝数
    public static String queryFansById(){
        return OnAirConsts.publicUrl()+"api/xy/fans/v2/queryFansById"+OnAirConsts.faBuAppCode();
    }
}
