/*
 * Builds the circle module's endpoint addresses as strings: each method joins
 * OnAirConsts.publicUrl(), a fixed path and OnAirConsts.faBuAppCode(), in that order, with no
 * separator added between the path and the suffix. Both OnAirConsts values are read again on every
 * call, so nothing is cached here. The methods only give addresses; callers choose GET or POST and
 * build the parameters or the JSON body themselves.
 */
package com.evterio.seedingmaster.api;

import com.evterio.base.onair.OnAirConsts;

/** The circle module's endpoints. */
public class SeedingApiUrls {

    // 圈子成员状态与禁言状态
    public static String querySpeakStatus() {
        // CircleDynamicsPresenter.checkMember posts circleId and memberId here and treats any
        // object in data as membership.
        return OnAirConsts.publicUrl() + "api/circle/member/speakStatus" + OnAirConsts.faBuAppCode();
    }

    // 圈子成员列表（按粉丝数排序）
    public static String listCircleMember() {
        return OnAirConsts.publicUrl() + "api/circle/member/list" + OnAirConsts.faBuAppCode();
    }

    // 圈子动态列表
    public static String listCircleContent() {
        return OnAirConsts.publicUrl() + "api/circle/content/list" + OnAirConsts.faBuAppCode();
    }

    // 动态详情
    public static String queryContentDetail() {
        return OnAirConsts.publicUrl() + "api/circle/content/detail" + OnAirConsts.faBuAppCode();
    }

    // 圈子信息（所属机构）
    public static String queryCircleInfo() {
        return OnAirConsts.publicUrl() + "api/circle/info" + OnAirConsts.faBuAppCode();
    }

    // 成员（主持人）账号详情与计数
    public static String getMasterDetailUrl() {
        // Unlike the circle and label paths, the member-detail and follow-status addresses sit
        // under api/xy/fans/v2.
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/queryColorfulFansStatus" + OnAirConsts.faBuAppCode();
    }

    // 是否已关注该成员
    public static String getFollowStatusUrl() {
        return OnAirConsts.publicUrl() + "api/xy/fans/v2/queryColorfulFansAttentionStatus" + OnAirConsts.faBuAppCode();
    }

    // 成员发布的动态列表
    public static String listMemberContent() {
        return OnAirConsts.publicUrl() + "api/circle/member/content/list" + OnAirConsts.faBuAppCode();
    }

    // 加入圈子
    public static String joinCircle() {
        // CircleDynamicsPresenter judges join and quit answers by their code alone, with 0 as
        // success.
        return OnAirConsts.publicUrl() + "api/circle/member/join" + OnAirConsts.faBuAppCode();
    }

    // 退出圈子
    public static String quitCircle() {
        return OnAirConsts.publicUrl() + "api/circle/member/quit" + OnAirConsts.faBuAppCode();
    }

    // 在圈子里发布动态
    public static String publishCircleContent() {
        return OnAirConsts.publicUrl() + "api/circle/content/publish" + OnAirConsts.faBuAppCode();
    }

    // 标签下的帖子列表
    public static String listLabelPosts() {
        return OnAirConsts.publicUrl() + "api/label/post/list" + OnAirConsts.faBuAppCode();
    }

    // 在标签下发帖
    public static String publishLabelPost() {
        return OnAirConsts.publicUrl() + "api/label/post/publish" + OnAirConsts.faBuAppCode();
    }

    // 圈子列表（按名称搜索）
    public static String listCircles() {
        // CircleHomePresenter uses this one address both for the recommended circles and for name
        // searches; only the parameters sent differ.
        return OnAirConsts.publicUrl() + "api/circle/list" + OnAirConsts.faBuAppCode();
    }

    // 我加入的圈子
    public static String listMyCircles() {
        // CircleHomePresenter.queryMyCircleList adds memberId to the caller's parameters before
        // posting here.
        return OnAirConsts.publicUrl() + "api/circle/member/circles" + OnAirConsts.faBuAppCode();
    }

    // 模块的当红标签（达人）
    public static String listModuleLabels() {
        return OnAirConsts.publicUrl() + "api/label/module/labels" + OnAirConsts.faBuAppCode();
    }

    // 模块下的帖子列表
    public static String listModulePosts() {
        return OnAirConsts.publicUrl() + "api/label/module/post/list" + OnAirConsts.faBuAppCode();
    }
}
