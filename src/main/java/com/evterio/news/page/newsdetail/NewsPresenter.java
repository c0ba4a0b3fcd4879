/*
 * Sends the article detail screen's requests through the shared HttpClient and passes each answer
 * to one listener. Detail and account answers are handed over raw. Follow answers are parsed here
 * and turned into onFollowChanged or a failure call. The listener must be set before any request
 * is made, because every success path calls it directly.
 */
package com.evterio.news.page.newsdetail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.common.UrlConfig;
import com.evterio.base.config.AppConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.configmodel.DocDetailPageBean;
import com.evterio.seedingmaster.api.SeedingApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests of the article detail screen about one article: its detail, its author's account
 * and following that author. Answers go to the listener as the raw JSON or as the follow state.
 */
public class NewsPresenter {

    /** Answers of the presenter. */
    public interface Listener {
        /** The detail answer of the article, as JSON. */
        void onDocInfo(String json);

        /** The author's account answer, as JSON. */
        void onMediaInfo(String data);

        void onDocDetailPage(DocDetailPageBean data);

        void onFollowFailed();

        void onUnfollowFailed();

        /** success: a follow or unfollow went through; isFollowed: the state now. */
        void onFollowChanged(boolean success, boolean isFollowed);
    }

    /**
     * The article that all detail requests are about; it is fixed for the life of the presenter.
     */
    private final String docId;
    private Listener listener;

    public NewsPresenter(String docId) {
        this.docId = docId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Loads the article's detail. */
    public void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("docId", docId);
        // A failure is only logged, so the listener hears nothing and the screen keeps what it
        // already shows.
        HttpClient.getInstance().request(HttpClient.GET, ApiUrls.docDetailUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listener.onDocInfo(result);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e("TAG", "" + t.getMessage());
            }
        });
    }

    /** Loads the account of the author userId. */
    public void queryMediaInfo(String userId) {
        JSONObject params = new JSONObject();
        params.put("_id", userId);
        // The body is a JSON object with the author id under "_id", sent as a string.
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.getMasterDetailUrl(), params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listener.onMediaInfo(result);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e("TAG", "" + t.getMessage());
            }
        });
    }

    /** Asks whether the logged-in user follows userId; a data object means followed. */
    public void queryFollowState(String userId) {
        // A failure here is only logged, so the follow button keeps its current state.
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.getFollowStatusUrl(), followParams(userId), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                // Only a non-null object with code 0 reaches the listener; any other code is
                // dropped without a call.
                if (json != null && json.getIntValue("code") == 0) {
                    // success is false because nothing changed and the state was only read. For
                    // example {"code":0,"data":{...}} gives isFollowed true, and
                    // {"code":0,"data":null} gives false.
                    listener.onFollowChanged(false, json.getJSONObject("data") != null);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.e("TAG", "" + t.getMessage());
            }
        });
    }

    public void follow(String userId) {
        HttpClient.getInstance().request(HttpClient.POST, UrlConfig.getFollowUrl(), followParams(userId), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                // Code 0 means the follow went through and the user now follows. Any other code,
                // or a network failure, ends in onFollowFailed.
                if (json != null && json.getIntValue("code") == 0) {
                    listener.onFollowChanged(true, true);
                } else {
                    listener.onFollowFailed();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFollowFailed();
            }
        });
    }

    /** Unfollowing has gone through when the answer's data is 1. */
    public void unfollow(String userId) {
        HttpClient.getInstance().request(HttpClient.POST, UrlConfig.getCancelFollowUrl(), followParams(userId), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                // All three conditions must hold: {"code":0,"data":1} unfollows, while
                // {"code":0,"data":0} still counts as a failure.
                if (json != null && json.getIntValue("code") == 0 && json.getIntValue("data") == 1) {
                    listener.onFollowChanged(true, false);
                } else {
                    listener.onUnfollowFailed();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onUnfollowFailed();
            }
        });
    }

    /**
     * Builds the body shared by the state query, follow and unfollow: fansId is the logged-in
     * user, attentionFansId is the author, and the app's company id is added.
     */
    private static String followParams(String userId) {
        JSONObject params = new JSONObject();
        params.put("fansId", ServiceLocator.get(LoginService.class).getUserId());
        params.put("companyId", AppConfig.companyId);
        params.put("attentionFansId", userId);
        return params.toString();
    }
}
