/*
 * Opens a news detail screen for a document id, either as a web page or through the router with
 * the id carried in a bundle.
 */
package com.evterio.news.utils;

import android.content.Context;
import android.os.Bundle;

import com.evterio.base.business.CommonApi;
import com.evterio.base.router.Router;
import com.evterio.news.page.newsdetail.NewDetailActivity;

public class JumpUtils {
    public static void jumpDetail(Context context, String docId){
        // No separator is inserted between the base URL and the id.
        NewDetailActivity.launch(context, CommonApi.getH5Url() + docId);
    }
    public static void jumpDetailNew(Context context, String docId){
        Bundle bundle = new Bundle();
        bundle.putString("DOC_ID", docId);
        Router.launchMediaNumNewsActivity(context, bundle, false);
    }
}
