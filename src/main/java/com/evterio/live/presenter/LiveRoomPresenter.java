/*
 * Sends the anchor's moderation requests and the closing statistics request, and reports to the
 * LiveRoomView. Kick and mute post the caller's JSON through the shared fansAction path. A code-0
 * answer calls onUserEvent with the event constant and the fansId read back from that same JSON.
 * Any other code, or a failure, shows a toast. While the view is attached, the statistics request
 * always ends in onRoomExited, whether it succeeded, returned an error code or failed.
 */
package com.evterio.live.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.model.LiveRoomStatisticsInfo;

import java.util.Map;

/**
 * The anchor's hand on the room: kicking a member of the audience out, muting one for a time,
 * and the room's statistics when the anchor leaves.
 */
public class LiveRoomPresenter extends BasePresenter<LiveRoomContract.LiveRoomView> {
    /**
     * These are the event codes passed to onUserEvent; they match the 1 and 2 that
     * LiveRoomContract documents.
     */
    public static final int EVENT_KICKED = 1;
    public static final int EVENT_MUTED = 2;

    // 踢出直播间
    private static String kickUrl() {
        return OnAirConsts.publicUrl() + "api/live/anchor/fans/kick" + OnAirConsts.faBuAppCode();
    }

    // 禁言
    private static String muteUrl() {
        return OnAirConsts.publicUrl() + "api/live/anchor/fans/mute" + OnAirConsts.faBuAppCode();
    }

    /** JSON: liveRoomId, fansId. */
    public void kickFans(String json) {
        fansAction(kickUrl(), json, EVENT_KICKED);
    }

    /** JSON: liveRoomId, fansId and time, the seconds the member may not comment. */
    public void muteFans(String json) {
        fansAction(muteUrl(), json, EVENT_MUTED);
    }

    /** params: roomId. Asked as the anchor leaves: once answered, or failed, the room is left. */
    public void requestRoomStatistics(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, LiveApiUrls.getStatisticsUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject body = JSON.parseObject(result);
                // Statistics are shown only for a code-0 answer with data; either way the next
                // check still leaves the room.
                if (getView() != null && body != null && body.getIntValue("code") == 0 && body.getJSONObject("data") != null) {
                    getView().onStatisticsLoaded(body.getJSONObject("data").toJavaObject(LiveRoomStatisticsInfo.class));
                }
                // This check stands alone, so the room is left even when the body did not parse,
                // had a non-zero code or had no data.
                if (getView() != null) {
                    getView().onRoomExited();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().onRoomExited();
                }
            }
        });
    }

    private void fansAction(String url, final String json, final int event) {
        HttpClient.getInstance().request(HttpClient.POST, url, json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject body = JSON.parseObject(result);
                if (getView() == null || body == null) {
                    return;
                }
                if (body.getIntValue("code") == 0) {
                    // The JSON is parsed again to take fansId from it, so the reported id is the
                    // one sent; e.g. {"liveRoomId":"7","fansId":"42"} gives onUserEvent(1, "42")
                    // for a kick.
                    getView().onUserEvent(event, JSON.parseObject(json).getString("fansId"));
                } else {
                    getView().showToast(body.getString("message"));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().showToast(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
