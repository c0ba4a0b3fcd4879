/*
 * Builds the H5 address of an activity page from the public host, the app code, a company id and
 * an activity id. It also names the endpoint that tells whether the user is an approved volunteer.
 */
package com.evterio.newtimes_center.common.helper;

import com.evterio.base.config.AppConfig;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.newtimes_center.NewTimesUrls;

/**
 * Links of the centre's activity pages and the address the ranking page asks whether the user may
 * still join as a volunteer.
 */
public class ActivityLinkHelper {

    /** The H5 page of an activity that carries no link of its own. */
    public static String buildLink(String companyId, String activityId) {
        // The ids are joined as given, with no encoding.
        return OnAirConsts.publicUrl() + "h5/activity/index.html?appCode=" + AppConfig.APP_CODE
                + "&companyId=" + companyId + "&id=" + activityId;
    }

    /**
     * Gives the same address as buildLink for the same arguments.
     */
    public static String buildActivityUrl(String companyId, String activityId) {
        return buildLink(companyId, activityId);
    }

    /** Answers data.status, the user's volunteer status (1 approved). */
    public static String getRankingUrl() {
        return NewTimesUrls.volunteerStatusUrl();
    }
}
