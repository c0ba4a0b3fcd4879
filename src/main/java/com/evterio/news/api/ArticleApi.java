/*
 * Builds two GET requests for the article detail screen and passes each to the shared HttpClient
 * instance, which answers the caller's HttpCallback with the raw response string; neither method
 * parses the answer or keeps state.
 */
package com.evterio.news.api;

import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.lingchuan.api.UrlConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the article detail screen that only need an id: the comment count of an article and
 * the detail-page settings (related articles, view counts, share texts).
 */
public class ArticleApi {

    /** Answers data.num, the number of comments on the article docId. */
    public static void getCommentCount(String docId, HttpCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("docId", docId);
        // The caller's callback is handed on unchanged, so parsing data.num and handling failure
        // are its job.
        HttpClient.getInstance().request(HttpClient.GET, ApiUrls.commentCountUrl(), params, callback);
    }

    /** Answers the app config with data.docDetailPage and data.share. */
    public static void getArticleConfig(HttpCallback<String> callback) {
        HttpClient.getInstance().request(HttpClient.GET, UrlConfig.getConfigUrl(), new HashMap<String, String>(), callback);
    }
}
