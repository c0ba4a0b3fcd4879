/*
 * Every call sends JSON through HttpClient and reports to a SupportCallback or PvCallback. body
 * copies the params bean and adds sid and userId, post sends it as JSON text, and reportView is
 * shared by both page-view paths. A result counts as success only when the answer's code is 0. The
 * counts handed back are computed here from the caller's numbers rather than read from the answer,
 * except in querySupport and getPv.
 */
package com.evterio.maanshan.service.pv;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CollectConsts;
import com.evterio.base.business.CommonApi;
import com.evterio.base.component.support.InteractParams;
import com.evterio.base.component.support.PvCallback;
import com.evterio.base.component.support.PvParams;
import com.evterio.base.component.support.SupportCallback;
import com.evterio.base.component.support.SupportService;
import com.evterio.base.config.AppConfig;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.userdata.IUserData;

import java.util.HashMap;
import java.util.Map;

/**
 * Likes and counted interactions on the server. A like is stored per content ("sid") and user;
 * its count is the count the caller shows (likeNum or supportNum) plus or minus one, and the like
 * state is read back from the server.
 */
public class InteractImpl implements IInteract, SupportService {

    @Override
    public void support(InteractParams params, final SupportCallback callback) {
        // The larger of the two counts is taken as current; for example, likeNum 5 and supportNum
        // 0 give 5, so a success reports 6.
        final int count = Math.max(params.likeNum, params.supportNum);
        post(CommonApi.addLike(), body(params), new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.getIntValue("code") == 0) {
                    callback.onSupportSuccess(count + 1);
                } else {
                    // A nonzero code is handled exactly like a network failure, with a null
                    // throwable.
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On failure the caller first gets the unchanged count back, then
                // onFailure(false).
                callback.onLikeFailure(count);
                callback.onFailure(false);
            }
        });
    }

    @Override
    public void cancelSupport(InteractParams params, final SupportCallback callback) {
        final int count = Math.max(params.likeNum, params.supportNum);
        post(CommonApi.cancelLike(), body(params), new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.getIntValue("code") == 0) {
                    // Floored at 0, so a count of 0 stays 0 instead of becoming -1.
                    callback.onCancelSuccess(Math.max(0, count - 1));
                } else {
                    onFailure(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only this cancel path passes true; every other failure in this class passes
                // false.
                callback.onFailure(true);
            }
        });
    }

    /** Reads the like count of the content first, then whether this user likes it. */
    @Override
    public void querySupport(final String docId, final SupportCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("sid", docId);
        HttpClient.getInstance().request(HttpClient.GET, CommonApi.querySupportNum(), params, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // The count comes from data.count of the first answer and is captured for use
                // after the second request.
                final int count = result.getJSONObject("data").getIntValue("count");
                Map<String, String> params = new HashMap<>();
                params.put("sid", docId);
                params.put("userId", IService.getService(IUserData.class).getUserId());
                // This request runs only after the count arrives, so the two GETs happen in
                // sequence; a failure of either gives onFailure(false) and no status.
                HttpClient.getInstance().request(HttpClient.GET, CommonApi.checkLike(), params, new HttpCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // The user likes the content when the second answer's data.count is above
                        // 0.
                        callback.onStatus(result.getJSONObject("data").getIntValue("count") > 0, count);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onFailure(false);
                    }
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(false);
            }
        });
    }

    /**
     * The given count is sent in the body and echoed to onSupportSuccess when the code is 0. With
     * a null callback, the answer is simply dropped.
     */
    @Override
    public void report(InteractParams params, final int count, final SupportCallback callback) {
        JSONObject body = body(params);
        body.put("count", count);
        post(CommonApi.addCount(), body, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback != null) {
                    if (result.getIntValue("code") == 0) {
                        callback.onSupportSuccess(count);
                    } else {
                        callback.onFailure(false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(false);
                }
            }
        });
    }

    @Override
    public void report(PvParams params, final PvCallback callback) {
        // A plain view report: countField is null, so the callback gets the answer's code rather
        // than a count.
        reportView((JSONObject) JSON.toJSON(params), null, callback);
    }

    /**
     * The live event page's view: counted as report does, and kept in the user's browsing history
     * as an article's page does, a "browse" record of the event; answered with the event's views counted.
     */
    @Override
    public void getPv(PvParams params, PvCallback callback) {
        JSONObject body = (JSONObject) JSON.toJSON(params);
        // accessToken and timeStamp are added alongside the bean's own fields; the timestamp is
        // sent as a string of millis.
        body.put("accessToken", AppConfig.accessToken);
        body.put("timeStamp", System.currentTimeMillis() + "");
        body.put("beFollowedId", params.roomId);
        body.put("beFollowedName", params.roomName);
        body.put("beFollowedType", CollectConsts.BROWSE);
        JSONObject others = new JSONObject();
        others.put("type", CollectConsts.LIVE);
        others.put("isNew", "yes");
        body.put("others", others);
        // With viewCount named, the callback gets data.viewCount; for example, an answer whose
        // data holds viewCount 1024 yields 1024.
        reportView(body, "viewCount", callback);
    }

    /** Answers the callback with the answer's code, or with the field of its data that is named. */
    private static void reportView(JSONObject body, final String countField, final PvCallback callback) {
        post(CommonApi.addBrowse(), body, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback != null) {
                    callback.onSuccess(countField == null ? result.getIntValue("code") : result.getJSONObject("data").getIntValue(countField));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    // The failure reaches onError as the throwable's string form, which is the
                    // text null when the throwable is null.
                    callback.onError(String.valueOf(throwable));
                }
            }
        });
    }

    /** The params' fields, with the content id under "sid" and the current user under "userId". */
    private static JSONObject body(InteractParams params) {
        JSONObject body = (JSONObject) JSON.toJSON(params);
        // sid is set from docId after the bean copy, so it overrides any sid field the bean
        // already carried.
        body.put("sid", params.docId);
        // The user id is read from IUserData on every call, so each request names whoever is
        // signed in at that moment.
        body.put("userId", IService.getService(IUserData.class).getUserId());
        return body;
    }

    private static void post(String url, JSONObject body, HttpCallback<JSONObject> callback) {
        HttpClient.getInstance().request(HttpClient.POST, url, body.toJSONString(), callback);
    }
}
