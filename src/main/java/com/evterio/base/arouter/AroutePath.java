/*
 * Route path strings, each made of a module segment and a page class name, kept as constants so
 * callers share one spelling.
 */
package com.evterio.base.arouter;

public class AroutePath {

    // 注销
    public static final String LOGOFF_ACTIVITY =  "/usercenter/LogOffActivity";

    /**
     * Despite its name, this constant routes to the user agreement activity path.
     */
    public static final String USER_SECRET_ACTIVITY = "/usercenter/UserAgreementActivity";

    public static final String FOCUS_FRAGMENT = "/medianum/FocusFragment";


    public static final String MASTER_CIRCLE = "/seedingmaster/NewMasterHomeFragment";

    public static final String MASTER_HOME_CIRCLE_FRAGMENT = "/seedingmaster/SeedingMasterHomeFragment";


}
