/*
 * Builds every centre endpoint address by joining the public API host, a path under api/newtimes,
 * and the app code. The addresses are built again on each call and never stored. Presenters and
 * loaders choose the HTTP method and parameters; the notes on each method give the body or
 * parameters used with it.
 */
package com.evterio.newtimes_center;

import com.evterio.base.onair.OnAirConsts;

/**
 * Addresses of the civilisation-practice centre's endpoints, built on the app's API host.
 */
public class NewTimesUrls {

    /**
     * The path is followed directly by faBuAppCode(); this method adds no separator of its own.
     */
    private static String url(String path) {
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }

    /** The centre home's config (its logo). */
    public static String homeConfigUrl() {
        // Read with a GET carrying companyId and productId by NewTimesHomePresenter.
        return url("api/newtimes/config");
    }

    /** The source name of the centre (POST JSON: accessToken, timeStamp, actionId). */
    public static String sourceNameUrl() {
        // Posted to by NewTimesHomePresenter, which hands the raw reply to the home page.
        return url("api/newtimes/sourceName");
    }

    /** The channels listed under the home grid. */
    public static String channelsUrl() {
        // Read with a GET carrying companyId and productId by ChannelLoader.
        return url("api/newtimes/channels");
    }

    /** The knowledge-lecture articles. */
    public static String knowledgeListUrl() {
        return url("api/newtimes/knowledge/list");
    }

    /** Volunteer teams, paged (POST JSON: pageNum, currentPage, keyWord/keyValue). */
    public static String teamListUrl() {
        return url("api/newtimes/team/list");
    }

    /** One team (teamId), with the signed-in user's status in it. */
    public static String teamDetailUrl() {
        return url("api/newtimes/team/detail");
    }

    /** The members of a team, paged (teamId, pageNum, currentPage). */
    public static String teamMembersUrl() {
        return url("api/newtimes/team/members");
    }

    /** Join a team (POST JSON: teamId). */
    public static String teamJoinUrl() {
        return url("api/newtimes/team/join");
    }

    /** Leave a team (POST JSON: teamId). */
    public static String teamQuitUrl() {
        return url("api/newtimes/team/quit");
    }

    /** Volunteer or team rankings (type). */
    public static String rankingUrl() {
        return url("api/newtimes/ranking");
    }

    /** The activities that recruit volunteers, paged. */
    public static String activityListUrl() {
        // Read with a GET by RecruitPersonsPresenter, which adds the stored companyId to the
        // caller's parameters.
        return url("api/newtimes/activity/list");
    }

    /** The signed-in user's activities (type "wait" or "started"), paged. */
    public static String myActivityListUrl() {
        return url("api/newtimes/activity/mine");
    }

    /** Need orders, paged (POST JSON: pageNum, currentPage, conditionParam). */
    public static String orderListUrl() {
        return url("api/newtimes/order/list");
    }

    /** Submit a need order (POST JSON). */
    public static String orderSubmitUrl() {
        return url("api/newtimes/order/submit");
    }

    /** The service types or skills (type "service" or "skill"). */
    public static String serviceSkillUrl() {
        return url("api/newtimes/serviceSkill/list");
    }

    /** The teams of the signed-in user, paged (POST JSON). */
    public static String organizeListUrl() {
        return url("api/newtimes/organize/list");
    }

    /** The signed-in user as a volunteer (id). */
    public static String userInfoUrl() {
        return url("api/newtimes/user/info");
    }

    /** The review status of the user's volunteer application (fansId). */
    public static String volunteerStatusUrl() {
        // ActivityLinkHelper.getRankingUrl returns this same address, so changing it changes both.
        return url("api/newtimes/volunteer/status");
    }

    /** Apply to be a volunteer (POST JSON). */
    public static String volunteerApplyUrl() {
        return url("api/newtimes/volunteer/apply");
    }

    /** The provinces, cities and counties the area pickers offer. */
    public static String areaUrl() {
        return url("api/newtimes/area");
    }
}
