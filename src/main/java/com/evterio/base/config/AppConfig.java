/*
 * Mirrors OnAirConsts values under several names each, so code written against any of the names
 * reads the same setting. The constants are fixed when the class initialises; only userId is a
 * mutable static, and the three getters ignore their argument.
 */
package com.evterio.base.config;

import com.evterio.base.onair.OnAirConsts;

/**
 * The build and tenant constants under the names most callers use; each hands on to its
 * {@link OnAirConsts} value. The app serves one company, so the lookups by company id answer
 * that company's values.
 */
public class AppConfig {
    /**
     * COMPANY_ID, companyId and DEFAULT_COMPANY_ID are one value under three names.
     */
    public static final String COMPANY_ID = OnAirConsts.COMPANY_ID;
    public static final String companyId = OnAirConsts.COMPANY_ID;
    public static final String DEFAULT_COMPANY_ID = OnAirConsts.COMPANY_ID;
    public static final String accessToken = OnAirConsts.ACCESS_TOKEN;
    public static final String ACCESS_TOKEN = OnAirConsts.ACCESS_TOKEN;
    public static final String tokenSalt = OnAirConsts.TOKEN_SALT;
    public static final String TOKEN_SALT = OnAirConsts.TOKEN_SALT;
    public static final String productId = OnAirConsts.PRODUCT_ID;
    /**
     * APP_ID holds the product id, not APP_CODE.
     */
    public static final String APP_ID = OnAirConsts.PRODUCT_ID;
    public static final String APP_CODE = OnAirConsts.APP_CODE;
    /**
     * The avatar, head image and thumbnail defaults all point at the same defaultHeadUrl.
     */
    public static final String defaultAvatar = OnAirConsts.defaultHeadUrl;
    public static final String DEFAULT_HEAD_IMG_URL = OnAirConsts.defaultHeadUrl;
    public static final String DEFAULT_THUMBNAIL = OnAirConsts.defaultHeadUrl;
    public static final String source = OnAirConsts.SOURCE;
    public static final String SOURCE = OnAirConsts.SOURCE;
    /** The channel the app names in its statistics events: its source name. */
    public static final String CHANNEL = OnAirConsts.SOURCE;
    /** The operator's name that the agreement pages put in for their placeholder. */
    public static final String operatorName = OnAirConsts.COMPANY_NAME;
    /** The key an access token is made from, with the time in seconds. */
    public static final String signKey = OnAirConsts.TOKEN_SALT;
    /** The live rooms' chat (IM): the app's id and key there, its host and channel. */
    public static final String IM_APP_ID = OnAirConsts.PRODUCT_ID;
    /**
     * IM_APP_KEY equals ACCESS_TOKEN and IM_HOST equals SERVER_HOST, so changing either
     * OnAirConsts value changes the chat's value too.
     */
    public static final String IM_APP_KEY = OnAirConsts.ACCESS_TOKEN;
    public static final String IM_HOST = OnAirConsts.SERVER_HOST;
    public static final String IM_CHANNEL = OnAirConsts.SOURCE;
    /** Where the app's web pages live. */
    public static final String WEB_BASE_URL = OnAirConsts.H5_HOST;
    /** The user the server names for the topic a post goes to (the composer's action info). */
    public static String userId;

    /**
     * companyId is never read, so null or any other id gets the same token; the same holds for the
     * two getters below.
     */
    public static String getToken(String companyId) {
        return OnAirConsts.ACCESS_TOKEN;
    }

    public static String getCompanyName(String companyId) {
        return OnAirConsts.COMPANY_NAME;
    }

    /**
     * Gives the app code, not a code specific to the company.
     */
    public static String getCompanyCode(String companyId) {
        return OnAirConsts.APP_CODE;
    }
}
