/*
 * Gathers the tenant's fixed ids, tokens and codes, and derives every backend address from
 * SERVER_HOST by plain concatenation. Callers join the hosts with the relative page paths and the
 * query helpers below to form full URLs.
 */
package com.evterio.base.onair;

/**
 * The app's build and tenant settings and the hosts of its backend. Every host is built from
 * {@link #SERVER_HOST}, the one setting that points the app at its server; it defaults to the
 * stand-in server on this machine and is read from the system property "server.host".
 */
public class OnAirConsts {
    /**
     * Read once when the class initialises, and the hosts below are built from it in that same
     * pass, so a server.host property set after the class is first touched changes none of them.
     */
    public static final String SERVER_HOST = System.getProperty("server.host", "http://127.0.0.1:8765");

    public static final String COMPANY_ID = "maanshan";
    public static final String COMPANY_NAME = "马鞍山";
    public static final String PRODUCT_ID = "1";
    public static final String ACCESS_TOKEN = "maanshan-app";
    /** Salt of the digests a request is signed with (access token, request signature). */
    public static final String TOKEN_SALT = "maanshan-salt";
    public static final String APP_CODE = "maanshan";
    public static final String APP_CODE_COLLECT = "maanshan";
    /**
     * Always equal to COMPANY_ID, so changing the company changes both.
     */
    public static final String COMPANY_ID_COLLECT = COMPANY_ID;
    public static final String BUGLY_APP_ID = "maanshan";
    public static final String MASTER_CIRCLE_ID = "1";
    public static final String defaultHeadUrl = "";
    /** The source named in the statistics reports of the news home's channel bar. */
    public static final String SOURCE = "dazzle";

    /**
     * Ends with "/" so a page path such as NORMAL_CONTENT_DETAIL appends directly, giving
     * SERVER_HOST + "/h5/pages/contentDetails/detail.html?", with the query after the "?".
     */
    public static final String H5_HOST = SERVER_HOST + "/h5/";
    public static final String COMMENT_HOST = SERVER_HOST + "/comment";
    public static final String NORMAL_CONTENT_DETAIL = "pages/contentDetails/detail.html?";
    public static final String MEDIANUM_CONTENT_DETAIL = "pages/mediaNumDetails/detail.html?";
    public static final String NORMAL_SINGLE_CONTENT_DETAIL = "pages/contentDetails/single.html?";
    public static final String MEDIANUM_SINGLE_CONTENT_DETAIL = "pages/mediaNumDetails/single.html?";

    /** The base of the app's API; paths are appended without a leading "/". */
    public static String publicUrl() {
        return SERVER_HOST + "/";
    }

    /** The company part of comment-host paths, which go on with a path that starts with "/". */
    public static String pathCommonParam() {
        // Joined to COMMENT_HOST, which has no trailing slash, this yields SERVER_HOST +
        // "/comment/maanshan".
        return "/" + COMPANY_ID;
    }

    /** The query that follows an API path: the app code of the publishing platform. */
    public static String faBuAppCode() {
        return "?appCode=" + APP_CODE;
    }
}
