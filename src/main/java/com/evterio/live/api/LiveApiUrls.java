/*
 * Builds each live endpoint by appending a path to OnAirConsts.publicUrl(), fresh on every call.
 * Apart from the app code some of them carry, request parameters are not part of these strings;
 * callers pass them through HttpClient, as AnnouncementPresenter does with roomId.
 */
package com.evterio.live.api;

import com.evterio.base.business.CommonApi;
import com.evterio.base.onair.OnAirConsts;

/** The live module's URLs. */
public class LiveApiUrls {

    // 直播分享页，以直播 id 结尾
    public static String getLiveShareUrl() {
        // The only URL here not built from publicUrl(); it is CommonApi's H5 live address exactly
        // as that returns it.
        return CommonApi.getH5LiveUrl();
    }

    // 直播页的栏目（电台）列表
    public static String getAppModuleUrl() {
        // faBuAppCode() is joined with no separator. In this class only the module list and the
        // room list carry it; other requests in the module add further '&' parameters after it.
        return OnAirConsts.publicUrl() + "api/live/module/list" + OnAirConsts.faBuAppCode();
    }

    // 直播列表的行，分页
    public static String getLiveListUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/list" + OnAirConsts.faBuAppCode();
    }

    // 直播间信息
    public static String getRoomInfoUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/info";
    }

    // 直播间心跳，答直播间信息
    public static String getHeartbeatUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/heartbeat";
    }

    // 直播间统计（在线、观看、访问）
    public static String getStatisticsUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/statistics";
    }

    // 直播间点赞
    public static String getLikeUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/like";
    }

    // 直播间评论，分页
    public static String getCommentsUrl() {
        // Reading comments and posting one use different paths; CommentListPresenter pages this
        // one with GET.
        return OnAirConsts.publicUrl() + "api/live/room/comments";
    }

    // 发表评论
    public static String getAddCommentUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/comment/add";
    }

    // 直播间商品
    public static String getGoodsUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/goods";
    }

    // 主播资料
    public static String getFansInfoUrl() {
        return OnAirConsts.publicUrl() + "api/live/anchor/info";
    }

    // 关注主播、取消关注、是否已关注
    public static String getFollowUrl() {
        return OnAirConsts.publicUrl() + "api/live/anchor/follow";
    }

    public static String getUnfollowUrl() {
        return OnAirConsts.publicUrl() + "api/live/anchor/unfollow";
    }

    public static String getFollowStateUrl() {
        return OnAirConsts.publicUrl() + "api/live/anchor/follow/state";
    }

    // 直播间访问计数
    public static String getVisitUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/visit";
    }

    // 直播间公告
    public static String getAnnouncementUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/announcement";
    }

    // 聊天室公告（聊天页的第一条）
    public static String getChatNoticeUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/chat/notice";
    }

    // 直播间精彩回顾，分页
    public static String getVideoReviewsUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/reviews";
    }

    // 直播间列表（机构、主播），分页
    public static String getRoomsUrl() {
        return OnAirConsts.publicUrl() + "api/live/rooms";
    }

    // 直播间现场（图文、视频），分页
    public static String getScenesUrl() {
        return OnAirConsts.publicUrl() + "api/live/room/scenes";
    }
}
