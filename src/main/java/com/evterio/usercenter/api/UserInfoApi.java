/*
 * Builds the user centre's endpoint addresses. Almost every method passes a fixed path to url,
 * which places it between the public server root and the app-code suffix, so changing either
 * constant moves every address at once. Several methods are aliases that return another method's
 * address, and two take theirs from CommonApi. Only updateUserInfoUrl reads state: the signed-in
 * user's id from LoginService, so it gives a usable address only after login.
 */
package com.evterio.usercenter.api;

import com.evterio.base.business.CommonApi;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;

/** The user centre's endpoints. */
public class UserInfoApi {

    /**
     * The order is root, path, app code. The paths here start without a slash, so they rely on the
     * root ending in one.
     */
    private static String url(String path) {
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }

    // 关注的媒体号
    public static String queryAttentionBloggerListUrl() {
        return url("api/xy/fans/v2/queryAttentionBloggerList");
    }

    // 粉丝信息
    public static String getFansInfoUrl() {
        // This is the same address as queryFansByIdUrl. Both come straight from CommonApi, so this
        // class adds neither the root nor the suffix to it.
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

    // 登录（手机号密码 / 第三方）
    public static String getLoginUrl() {
        return url("api/user/login");
    }

    // 发送短信验证码
    public static String sendVerifyCodeUrl() {
        return url("api/user/sendCode");
    }

    /**
     * This is an alias of sendVerifyCodeUrl. getSendCodeUrl returns the same address, so sign-up
     * and account deletion use one code endpoint.
     */
    public static String getVerifyCodeUrl() {
        return sendVerifyCodeUrl();
    }

    // 注册
    public static String registerUrl() {
        return url("api/user/register");
    }

    // 找回（重置）密码
    public static String resetPasswordUrl() {
        return url("api/user/resetPassword");
    }

    // 第三方登录后绑定手机号注册
    public static String getThirdPartyRegisterUrl() {
        return url("api/user/thirdPartyRegister");
    }

    // 积分说明
    public static String getUserInfoUrl() {
        return url("api/integral/description");
    }

    // 用户信息
    public static String queryFansByIdUrl() {
        return CommonApi.queryFansById();
    }

    /**
     * 修改用户信息. The signed-in user goes in the query as id, as the body names only the fields
     * that change.
     */
    public static String updateUserInfoUrl() {
        // The id is joined with '&' after the app-code suffix, so this relies on that suffix
        // already carrying a query string.
        return url("api/xy/fans/v2/updateFans") + "&id=" + ServiceLocator.get(LoginService.class).getUserId();
    }

    // 修改用户的一项信息: the body carries the user's id and the field
    public static String modifyUserInfoUrl() {
        // This is the same path as updateUserInfoUrl but without the id in the query, for callers
        // that put the id in the body.
        return url("api/xy/fans/v2/updateFans");
    }

    // 绑定第三方账号
    public static String getBindUrl() {
        return url("api/xy/fans/v2/bindThirdParty");
    }

    // 解绑第三方账号
    public static String getUnbindUrl() {
        return url("api/xy/fans/v2/unbindThirdParty");
    }

    /**
     * This is an alias of getUnbindUrl.
     */
    public static String unbindThirdPlatform() {
        return getUnbindUrl();
    }

    // 注销账号的验证码
    public static String getSendCodeUrl() {
        return sendVerifyCodeUrl();
    }

    // 注销账号
    public static String getLogOffUrl() {
        return url("api/user/logoff");
    }

    // 意见反馈
    public static String feedbackUrl() {
        return url("api/feedback/add");
    }
}
