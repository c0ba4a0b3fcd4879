package com.evterio.usercenter.api;

import com.evterio.base.business.CommonApi;
import com.evterio.base.onair.OnAirConsts;

/** The user centre's endpoints. */
public class UserInfoApi {

    private static String url(String path) {
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }

    // 粉丝信息
    public static String getFansInfoUrl() {
        return CommonApi.queryFansById();
    }

    // 圈子管理待处理数
    public static String getManagersCountUrl() {
        return url("api/circle/manager/pendingCount");
    }

    // 未读通知数
    public static String getNoticeCountUrl() {
        return url("api/notice/unreadCount");
    }

    // 我管理的圈子
    public static String getCircleManagersUrl() {
        return url("api/circle/manager/list");
    }

    // 删除浏览历史
    public static String getDeleteHistoryUrl() {
        return url("api/history/delete");
    }

    // 生成邀请码
    public static String createInvitationCodeUrl() {
        return url("api/fans/createInvitationCode");
    }

    // 积分说明
    public static String getUserInfoUrl() {
        return url("api/integral/description");
    }
}
