/*
 * Maps each screen of the app to its ARouter path through static openers. Many of them are aliases
 * that forward to one another, so every name a caller uses reaches the same screen. Every call
 * ends in ARouter building a postcard for the path, attaching the bundle and navigating. Openers
 * for content that a push can open first stamp the caller's bundle with the push flag. The only
 * state is the needRefreshUser flag, which this class never reads or writes.
 */
package com.evterio.base.router;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the app's screens by their ARouter paths. The bundle becomes the screen's extras; a
 * boolean argument tells whether the screen was opened from a push and goes in under "IS_JPUSH",
 * the key the screens read.
 */
public class ActivityRouter {

    /** Set when the centre's pages should hand the signed-in user to their web page again. */
    public static boolean needRefreshUser;

    /**
     * Every opener that takes a bundle ends here, and with(bundle) hands the bundle's entries to
     * the screen. Openers without a bundle build their postcard directly.
     */
    private static void navigate(Context context, String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(context);
    }

    /**
     * Writes the flag into the caller's own Bundle before navigating. The bundle must not be null,
     * and a caller that reuses it for another screen carries the flag along. Openers that skip
     * this overload leave IS_JPUSH unset.
     */
    private static void navigate(Context context, String path, Bundle bundle, boolean isJpush) {
        bundle.putBoolean("IS_JPUSH", isJpush);
        navigate(context, path, bundle);
    }

    /**
     * Opens the login screen with no extras; startLogin and openLogin below are aliases of it.
     */
    public static void toLogin(Context context) {
        ARouter.getInstance().build("/usercenter/LoginActivity").navigation(context);
    }

    public static void startLogin(Context context) {
        toLogin(context);
    }

    public static void openLogin(Context context) {
        toLogin(context);
    }

    /** The user agreement (bundle "page" 1) or the privacy policy (2). */
    public static void start(Context context, Bundle bundle) {
        // Never sets IS_JPUSH; openAgreement and Router.navigate both arrive here.
        navigate(context, "/usercenter/UserAgreementActivity", bundle);
    }

    public static void openAgreement(Context context, Bundle bundle) {
        start(context, bundle);
    }

    /** Opens the screen whose ARouter path is path, from the application context. */
    public static void navigate(String path, Bundle bundle) {
        // Unlike the private overloads, this takes no context and writes no push flag, and it is
        // the one opener that takes an arbitrary path from the caller.
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static void toMine(Context context, Bundle bundle) {
        navigate(context, "/usercenter/MineActivity", bundle);
    }

    public static void openHome(Context context, Bundle bundle) {
        navigate(context, "/maanshan/ui/activity/HomeActivity", bundle);
    }

    public static void openMyTask(Context context) {
        // Builds the postcard without a bundle, so this screen and the live-room manager below
        // always open with no extras.
        ARouter.getInstance().build("/usercenter/myintegral/MyIntegralActivity").navigation(context);
    }

    public static void openMyFocus(Context context, Bundle bundle) {
        navigate(context, "/usercenter/focus/MyFocusActivity", bundle);
    }

    public static void openLiveRoom(Context context) {
        ARouter.getInstance().build("/component_live/MyLiveManagerActivity").navigation(context);
    }

    /** The post composer (bundle WORD_TYPE, or type, id and isCache). */
    public static void toPublish(Context context, Bundle bundle) {
        // Also reached through openPublishPage and toSendPost; all three open the same composer
        // with the same bundle.
        navigate(context, "/ugc/createugc/UgcCreateActivity", bundle);
    }

    public static void openPublishPage(Context context, Bundle bundle) {
        toPublish(context, bundle);
    }

    public static void toSendPost(Context context, Bundle bundle) {
        toPublish(context, bundle);
    }

    /** A web page (bundle WEB_URL, WEB_TITLE, shareImg). */
    public static void openWeb(Context context, Bundle bundle, boolean isJpush) {
        // Also the target of openWebPage, toH5Live and startH5Live, so an H5 live room is just a
        // web page here and needs WEB_URL in its bundle like any other.
        navigate(context, "/news/page/htmlcontent/WebViewActivity", bundle, isJpush);
    }

    public static void openWebPage(Context context, Bundle bundle, boolean isJpush) {
        openWeb(context, bundle, isJpush);
    }

    public static void toH5Live(Context context, Bundle bundle, boolean isJpush) {
        openWeb(context, bundle, isJpush);
    }

    public static void startH5Live(Context context, Bundle bundle, boolean isJpush) {
        openWeb(context, bundle, isJpush);
    }

    public static void openYsActivity(Context context, Bundle bundle) {
        navigate(context, "/news/YsActivity", bundle);
    }

    /** The civilisation-practice centre (bundle NEW_TIMES_COMPANY_NAME, _COMPANY_ID, _PRODUCT_ID). */
    public static void openSjzx(Context context, Bundle bundle) {
        navigate(context, "/newtimes_center/page/home/NewTimesHomeActivity", bundle);
    }

    /** An article (bundle DOC_ID). */
    public static void toArticleDetail(Context context, Bundle bundle, boolean isJpush) {
        // Also reached from openArticleDetail and Router.launchMediaNumNewsActivity; all of them
        // stamp IS_JPUSH with the isJpush they were given.
        navigate(context, "/news/page/newsdetail/CommonNewsDetailActivity", bundle, isJpush);
    }

    public static void openArticleDetail(Context context, Bundle bundle, boolean isJpush) {
        toArticleDetail(context, bundle, isJpush);
    }

    /** A video (bundle DOC_ID). */
    public static void openVideoDetail(Context context, Bundle bundle, boolean isJpush) {
        // Sets IS_JPUSH like the article opener, so a video opened from a push is told so through
        // the same key.
        navigate(context, "/news/page/videodetail/VideoDetailActivity", bundle, isJpush);
    }

    /** A topic (bundle TOPIC_ID, IS_TOPIC). */
    public static void openTopic(Context context, Bundle bundle, boolean isJpush) {
        navigate(context, "/news/page/topic/TopicDetailActivity", bundle, isJpush);
    }

    /** A person topic (bundle TOPIC_ID and the TOPIC_USER_* and TOPIC_COMPANYID fields). */
    public static void startPersonTopic(Context context, Bundle bundle, boolean isJpush) {
        navigate(context, "/news/page/persontopic/PersonTopicDetailsActivity", bundle, isJpush);
    }

    /** A live room's detail page (bundle LIVE_ID). */
    public static void openLiveDetail(Context context, Bundle bundle) {
        // Takes no isJpush, so unlike the three live-room openers below, this opener never tells
        // the live detail page that it came from a push.
        navigate(context, "/news/page/livedetail/LiveDetailActivity", bundle);
    }

    /** A landscape live room (bundle roomId, LIVE_STATUS, IS_OPEN, START_TIME). */
    public static void toLandscapeLive(Context context, Bundle bundle, boolean isJpush) {
        // startLandscapeLive and openLandscape forward here. Each of the three room openers has
        // two such aliases, so changing a path means changing one line.
        navigate(context, "/component_live/AudienceSmallScreenActivity", bundle, isJpush);
    }

    public static void startLandscapeLive(Context context, Bundle bundle, boolean isJpush) {
        toLandscapeLive(context, bundle, isJpush);
    }

    public static void openLandscape(Context context, Bundle bundle, boolean isJpush) {
        toLandscapeLive(context, bundle, isJpush);
    }

    /** A portrait live room (bundle roomId, roomName, LIVE_STATUS, IS_OPEN, START_TIME). */
    public static void toPortraitLive(Context context, Bundle bundle, boolean isJpush) {
        navigate(context, "/component_live/VerticalAudientRoomActivity", bundle, isJpush);
    }

    public static void startPortraitLive(Context context, Bundle bundle, boolean isJpush) {
        toPortraitLive(context, bundle, isJpush);
    }

    public static void openPortrait(Context context, Bundle bundle, boolean isJpush) {
        toPortraitLive(context, bundle, isJpush);
    }

    /** An image-and-text live room (bundle roomId, LIVE_STATUS, IS_OPEN, START_TIME). */
    public static void toImageTextLive(Context context, Bundle bundle, boolean isJpush) {
        navigate(context, "/component_live/PictureAndTextLiveActivity", bundle, isJpush);
    }

    public static void startImageTextLive(Context context, Bundle bundle, boolean isJpush) {
        toImageTextLive(context, bundle, isJpush);
    }

    public static void openImageText(Context context, Bundle bundle, boolean isJpush) {
        toImageTextLive(context, bundle, isJpush);
    }

    /** A media account's home (bundle MEDIA_NUM_ID, FANS_ID). */
    public static void toMediaNumDetail(Context context, Bundle bundle) {
        // Four names lead here: toMediaNumDetail, toMediaNumberHome, startMediaNumHome and
        // startMediaNumberDetail.
        navigate(context, "/medianumber/UserMediaNumberDetailActivity", bundle);
    }

    public static void toMediaNumberHome(Context context, Bundle bundle) {
        toMediaNumDetail(context, bundle);
    }

    public static void startMediaNumHome(Context context, Bundle bundle) {
        toMediaNumDetail(context, bundle);
    }

    public static void startMediaNumberDetail(Context context, Bundle bundle) {
        toMediaNumDetail(context, bundle);
    }

    /** A label's page: its author, follow and posts (bundle LABEL_INFO, LABEL_TYPE). */
    public static void openLabelPage(Context context, Bundle bundle) {
        // startLabelDetail forwards here; a label's posts open through open(), which is a
        // different screen.
        navigate(context, "/seedingmaster/page/masterdetail/MasterDetailActivity", bundle);
    }

    public static void startLabelDetail(Context context, Bundle bundle) {
        openLabelPage(context, bundle);
    }

    /** A label's post (bundle "info", the post as JSON, "type" and "isCache"). */
    public static void open(Context context, Bundle bundle) {
        // The bundle passes through as is, so the caller must already have serialized the post to
        // JSON in "info".
        navigate(context, "/seedingmaster/page/newmaster/notedetail/NoteDetailActivity", bundle);
    }

    /** The list of media accounts the user follows. */
    public static void openMediaNumberList(Context context, Bundle bundle) {
        navigate(context, "/usercenter/focus/MyMediaNumFocusActivity", bundle);
    }

    /** A picture gallery (bundle docid, images, descs, companyId). */
    public static void launchPicsCollection(Context context, Bundle bundle, boolean isJpush) {
        // Like the article and video openers, this stamps IS_JPUSH, so a gallery opened from a
        // push carries the flag.
        navigate(context, "/news/page/piccollection/PicturesCollectionActivity", bundle, isJpush);
    }

    /** A circle (bundle CIRCLE_NAME, CIRCLE_ID, CIRCLE_COMPANYID). */
    public static void startCircleDetail(Context context, Bundle bundle) {
        navigate(context, "/seedingmaster/page/circlehome/newhotdynamic/CircleDetailsDynamicsActivity", bundle);
    }

    /** A circle post (bundle docId, circleId, userId). */
    public static void toDynamicDetail(Context context, Bundle bundle) {
        // Opens a circle post, which is a different screen from the label post that open()
        // reaches, though both paths sit under notedetail.
        navigate(context, "/seedingmaster/page/newmaster/notedetail/mvpnotedetail/DynamicDetailActivity", bundle);
    }

    /** A UGC post (bundle "info", the post as JSON, and "type"). */
    public static void startDetailActivity(Context context, Bundle bundle) {
        // UGC posts open here, apart from circle and label posts; the bundle's "type" goes along
        // with the JSON in "info".
        navigate(context, "/ugc/ugcdetail/PostingDetailActivity", bundle);
    }
}
