/*
 * Builds the discovery endpoints as plain strings. Each method joins OnAirConsts.publicUrl(), a
 * fixed path under api/discovery/ and OnAirConsts.faBuAppCode(), and both OnAirConsts parts are
 * read again on every call. Callers add their own parameters, and BranchRepository,
 * PartyCommitteeLoader and RoadConditionLoader pass these strings straight to HttpClient.
 */
package com.evterio.discovery.api;

import com.evterio.base.onair.OnAirConsts;

/** The discovery module's endpoints. */
public class ApiUrls {

    // 服务标签详情
    public static String getLabelDetailUrl() {
        // The path has no leading slash, so this join needs publicUrl() to end in one.
        return OnAirConsts.publicUrl() + "api/discovery/label/detail" + OnAirConsts.faBuAppCode();
    }

    // 某一类的服务标签，分页
    public static String getLabelListUrl() {
        return OnAirConsts.publicUrl() + "api/discovery/label/list" + OnAirConsts.faBuAppCode();
    }

    // 实时路况帖子，分页
    public static String getRoadConditionListUrl() {
        return OnAirConsts.publicUrl() + "api/discovery/roadCondition/list" + OnAirConsts.faBuAppCode();
    }

    // 党委会模块，分页
    public static String getPartyCommitteeListUrl() {
        return OnAirConsts.publicUrl() + "api/discovery/partyCommittee/list" + OnAirConsts.faBuAppCode();
    }

    // 模块详情（queryAppModuleById）
    public static String moduleDetailUrl() {
        return OnAirConsts.publicUrl() + "api/discovery/module/detail" + OnAirConsts.faBuAppCode();
    }

    // 用户已加入的机构，分页（queryFansAuthority4page）
    public static String joinedListUrl() {
        return OnAirConsts.publicUrl() + "api/discovery/authority/joined" + OnAirConsts.faBuAppCode();
    }

    // 申请加入机构
    public static String joinAuthority() {
        return OnAirConsts.publicUrl() + "api/discovery/authority/join" + OnAirConsts.faBuAppCode();
    }

    // 加入机构的审核状态
    public static String queryAuthorityStatus() {
        return OnAirConsts.publicUrl() + "api/discovery/authority/status" + OnAirConsts.faBuAppCode();
    }

    // 帖子详情（queryPostByPostId）
    public static String postDetailUrl() {
        return OnAirConsts.publicUrl() + "api/discovery/post/detail" + OnAirConsts.faBuAppCode();
    }
}
