/*
 * Builds a Bundle of string extras for each kind of news content and hands it to ActivityRouter,
 * which opens the matching screen. Article openings pass the push flag through. A topic becomes a
 * web page, a person page or a topic page, and the web page route goes through openLink.
 */
package com.evterio.news.nav;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evterio.base.model.SkipData;
import com.evterio.base.router.ActivityRouter;
import com.evterio.news.model.TopicInfoModel;

/** Opens news contents: an article by its id, a topic from its list model, or an outside link. */
public class ArticleNavigator {

    /** The article docId; isJpush tells whether a push opened it. */
    public static void open(Context context, String docId, boolean isJpush) {
        // Only DOC_ID goes into the bundle; the push flag is passed to the router on its own.
        Bundle bundle = new Bundle();
        bundle.putString("DOC_ID", docId);
        ActivityRouter.toArticleDetail(context, bundle, isJpush);
    }

    /**
     * openArticle and openDetail both pass straight to open, so all three give the same screen.
     */
    public static void openArticle(Context context, String docId, boolean isJpush) {
        open(context, docId, isJpush);
    }

    public static void openDetail(Context context, String docId, boolean isJpush) {
        open(context, docId, isJpush);
    }

    /**
     * A topic: its outside link when it has one, else the person page for a "person" topic, else
     * the topic page, shown as a topic when src is "3".
     */
    public static void openTopic(Context context, TopicInfoModel topicInfo, String src) {
        // The outer link is checked first, so a person topic that also has an outer link opens as
        // a web page, not a person page.
        if (!TextUtils.isEmpty(topicInfo.getOuterUrl())) {
            SkipData skipData = new SkipData();
            skipData.srcLink = topicInfo.getOuterUrl();
            skipData.title = topicInfo.getName();
            skipData.imageUrl = topicInfo.getThumbnailUrl();
            skipData.userName = topicInfo.getUuserName();
            skipData.userId = topicInfo.getCuserId();
            skipData.companyId = topicInfo.getCompanyId();
            // Topic openings always pass false as the push flag, whichever branch is taken.
            openLink(context, skipData, false);
        } else if ("person".equals(topicInfo.getSpecialType())) {
            Bundle bundle = new Bundle();
            bundle.putString("TOPIC_ID", topicInfo.get_id());
            bundle.putString("TOPIC_USER_HEAD", topicInfo.getPersonHead());
            bundle.putString("TOPIC_USER_NAME", topicInfo.getPersonName());
            bundle.putString("TOPIC_USER_BIO", topicInfo.getPersonBiography());
            bundle.putString("TOPIC_USER_DES", topicInfo.getPersonDescription());
            bundle.putString("TOPIC_COMPANYID", topicInfo.getCompanyId());
            ActivityRouter.startPersonTopic(context, bundle, false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("TOPIC_ID", topicInfo.get_id());
            bundle.putString("TOPIC_TITLE", topicInfo.getName());
            // The topic name fills both the title extra and the description extra.
            bundle.putString("TOPIC_DESC", topicInfo.getName());
            bundle.putString("TOPIC_IMAGE", topicInfo.getThumbnailUrl());
            // For example src "3" gives IS_TOPIC true, while src "1" or a null src gives false;
            // calling equals on the literal means null needs no check.
            bundle.putBoolean("IS_TOPIC", "3".equals(src));
            ActivityRouter.openTopic(context, bundle, false);
        }
    }

    /** An outside link, shown in the web page screen with its title and image. */
    public static void openLink(Context context, SkipData skipData, boolean isJpush) {
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", skipData.srcLink);
        bundle.putString("WEB_TITLE", skipData.title);
        bundle.putString("shareImg", skipData.imageUrl);
        ActivityRouter.openWeb(context, bundle, isJpush);
    }
}
