/*
 * Every address is the host prefix, the endpoint path and the faBuAppCode suffix joined by url();
 * no method keeps state.
 */
package com.evterio.ugc.api;

import com.evterio.base.onair.OnAirConsts;

/**
 * Addresses of the posts' (报料) endpoints, built on the app's API host.
 */
public class UrlProvider {

    private static String url(String path) {
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }

    /**
     * The topic a post goes to (POST JSON: accessToken, timeStamp, actionId); a page type, such as
     * the civilisation centre's "culture", asks for the topics of that page.
     */
    public static String getActionInfoUrl(String pageType) {
        // With a page type, "&pageType=" and the value are added after the suffix as given, with
        // no encoding; null adds nothing.
        return url("api/ugc/action/info") + (pageType == null ? "" : "&pageType=" + pageType);
    }

    /** Publish a post (POST JSON: src, the topic, pageType, the text and the file URLs). */
    public static String getPublishUrl() {
        return url("api/ugc/publish");
    }

    /** The posts of one page type, paged (pageType, page, pageSize). */
    public static String getListUrl() {
        return url("api/ugc/list");
    }

    /** One user's own posts, paged (userId, page, pageSize). */
    public static String getMyListUrl() {
        return url("api/ugc/my/list");
    }
}
