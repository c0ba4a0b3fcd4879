/*
 * Gives the maanshan screens launch methods under their own names. Each is a one-line forward to
 * an ActivityRouter opener, except the broadcast module, which makes a direct ARouter call.
 */
package com.evterio.base.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/** The screen openers the maanshan screens call; each opens its screen through ActivityRouter's paths. */
public class Router {

    /** The home screen. */
    public static void launchHomeActivity(Context context, Bundle bundle) {
        ActivityRouter.openHome(context, bundle);
    }

    /** A live room's detail page (bundle LIVE_ID). */
    public static void launchLiveDetailActivity(Context context, Bundle bundle) {
        ActivityRouter.openLiveDetail(context, bundle);
    }

    /** A broadcast module's page (bundle MODULE_ID). */
    public static void launchFrequencyActivity(Context context, Bundle bundle) {
        // Builds the postcard here with the caller's context, because no ActivityRouter opener
        // covers this path; no push flag is set.
        ARouter.getInstance().build("/frequencyroom/FrequencyRoomActivity").with(bundle).navigation(context);
    }

    /** The agreement page (bundle "page": 1 user agreement, 2 privacy policy, 3 log-off agreement). */
    public static void navigate(Context context, Bundle bundle) {
        ActivityRouter.start(context, bundle);
    }

    /** The login screen. */
    public static void launchLoginActivity(Context context) {
        ActivityRouter.toLogin(context);
    }

    /** An article (bundle DOC_ID), isJpush telling whether a push opened it. */
    public static void launchMediaNumNewsActivity(Context context, Bundle bundle, boolean isJpush) {
        // Despite the name, this lands on the common article detail, the same screen as
        // ActivityRouter.toArticleDetail, and writes IS_JPUSH into the bundle.
        ActivityRouter.toArticleDetail(context, bundle, isJpush);
    }
}
