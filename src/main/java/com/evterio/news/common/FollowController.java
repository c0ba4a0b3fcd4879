/*
 * Posts one follow or unfollow request for a fixed account and turns the answer into callback
 * calls. follow and unfollow both run change, which builds a JSON body from the signed-in user's
 * id and the two ids given at construction, then posts it to one of two CommonApi addresses. The
 * callback field is read only when the answer arrives, so a callback set after a request was sent
 * still receives that request's outcome.
 */
package com.evterio.news.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;

/**
 * Follows or unfollows one media account for the signed-in user and reports the outcome to its
 * callback.
 */
public class FollowController {

    /**
     * The outcome of a follow or unfollow request.
     */
    public interface FollowCallback {
        void onFollowChanged(boolean oldState, boolean newState);

        void onFollowFailed();

        void onUnfollowFailed();
    }

    private final String attentionId;
    private final String companyId;
    /**
     * May stay null; every report checks it first, so a request without a callback runs silently.
     */
    private FollowCallback followCallback;

    public FollowController(String attentionId, String companyId) {
        this.attentionId = attentionId;
        this.companyId = companyId;
    }

    public void setFollowCallback(FollowCallback followCallback) {
        this.followCallback = followCallback;
    }

    public void follow() {
        change(true);
    }

    public void unfollow() {
        change(false);
    }

    private void change(final boolean follow) {
        JSONObject body = new JSONObject();
        body.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        body.put("companyId", companyId);
        body.put("attentionFansId", attentionId);
        String url = follow ? CommonApi.attention() : CommonApi.unsubscribe();
        HttpClient.getInstance().request(HttpClient.POST, url, body.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JSON.parseObject(result);
                // A null parse result or any code other than 0 counts as failure, the same as a
                // transport error.
                if (answer != null && answer.getIntValue("code") == 0) {
                    if (followCallback != null) {
                        // oldState is simply the opposite of the request: follow reports false
                        // then true, unfollow true then false, whatever the earlier state was.
                        followCallback.onFollowChanged(!follow, follow);
                    }
                } else {
                    failed(follow);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                failed(follow);
            }
        });
    }

    private void failed(boolean follow) {
        if (followCallback == null) {
            return;
        }
        if (follow) {
            followCallback.onFollowFailed();
        } else {
            followCallback.onUnfollowFailed();
        }
    }
}
