/*
 * Serves a live room's audience screen: it loads the room's info, counters and anchor profile,
 * sends heartbeats and likes, and reads or changes the user's follow of the anchor. Most calls go
 * through get or post into request, which parses the answer, passes only its data object to a
 * callback, and sends an expired token to the view. The follow-state query calls HttpClient
 * itself, because it reads a top-level total and not the data object. Each callback checks
 * getView() first, because the view may have detached while the request was in flight. The only
 * shared state is the entered flag, kept for the life of the presenter.
 */
package com.evterio.live.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.model.ChatMsg;
import com.evterio.live.model.FansInfo;
import com.evterio.live.model.LiveRoomInfo;
import com.evterio.live.model.LiveRoomStatisticsInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A live room for its audience: the room's info, its counters, the heartbeat, likes, and the
 * anchor with the user's follow of them. Each answer goes to the attached room.
 */
public class AudiencePresenter extends BasePresenter<AnchorContract.AnchorView> {

    /**
     * Set by the first room-info answer, so the default notice goes to the chat only once, however
     * often queryRoomInfo is called again.
     */
    private boolean entered;

    public void queryRoomInfo(String roomId) {
        get(LiveApiUrls.getRoomInfoUrl(), room(roomId), data -> {
            // The answer can arrive after the view detached; without this check the answer would
            // be handled on a null view.
            if (getView() != null) {
                getView().onRoomInfoLoaded(data.toJavaObject(LiveRoomInfo.class));
                if (!entered) {
                    entered = true;
                    // Only on the first load, because the flag is set just above; later refreshes
                    // update the info without repeating the notice.
                    getView().onNoticeReceived(ChatMsg.DEFAULT_CONTENT);
                }
            }
        });
    }

    /** Tells the server the user is still in the room; it answers the room's info. */
    public void sendHeartbeat(Map<String, String> params) {
        // The caller builds the params. The answer updates the room through onRoomInfoRefreshed,
        // so the one-time notice logic of queryRoomInfo is not involved.
        post(LiveApiUrls.getHeartbeatUrl(), params, data -> {
            if (getView() != null) {
                getView().onRoomInfoRefreshed(data.toJavaObject(LiveRoomInfo.class));
            }
        });
    }

    /** The ended room's info, with how long the live lasted. */
    public void queryLiveDuration(String roomId) {
        get(LiveApiUrls.getRoomInfoUrl(), room(roomId), data -> {
            if (getView() != null) {
                getView().onLiveDurationLoaded(data.toJavaObject(LiveRoomInfo.class));
            }
        });
    }

    public void queryStatistics(String roomId) {
        get(LiveApiUrls.getStatisticsUrl(), room(roomId), data -> {
            if (getView() != null) {
                getView().onStatisticsLoaded(data.toJavaObject(LiveRoomStatisticsInfo.class));
            }
        });
    }

    /** The anchor's profile and how many follow them. */
    public void queryFansInfo(String anchorId) {
        Map<String, String> params = new HashMap<>();
        // The anchor's id goes under the key fansId, the same key followParams uses for it.
        params.put("fansId", anchorId);
        get(LiveApiUrls.getFansInfoUrl(), params, data -> {
            if (getView() != null) {
                FansInfo info = data.toJavaObject(FansInfo.class);
                getView().onFansInfoLoaded(info);
                getView().setTotalFans(info.getVolumeOfFollowed());
            }
        });
    }

    public void queryFollowState(String anchorId) {
        // Calls HttpClient itself and not request, so the code and data check and the 401 handling
        // do not apply here. getIntValue reads a missing total as 0: total 1 shows followed, while
        // 0 or no total shows not followed.
        HttpClient.getInstance().request(HttpClient.GET, LiveApiUrls.getFollowStateUrl(), followParams(anchorId), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject body = JSON.parseObject(result);
                if (getView() != null && body != null) {
                    // Passes false as the second argument here, while follow and unfollow pass
                    // true.
                    getView().setFollowState(body.getIntValue("total") > 0, false);
                    getView().enableFocusButton();
                }
            }
        });
    }

    public void follow(String anchorId) {
        // The view changes only after the server accepts the follow; a failed answer leaves the
        // button as it was.
        post(LiveApiUrls.getFollowUrl(), followParams(anchorId), data -> {
            if (getView() != null) {
                getView().setFollowState(true, true);
            }
        });
    }

    public void unfollow(String anchorId) {
        post(LiveApiUrls.getUnfollowUrl(), followParams(anchorId), data -> {
            if (getView() != null) {
                getView().setFollowState(false, true);
            }
        });
    }

    /** A like of the room (params: roomId). */
    public void like(Map<String, String> params) {
        // Copies the caller's map, so adding userId does not change the map the caller passed in.
        Map<String, String> like = new HashMap<>(params);
        // Reads the user id at the moment of the like, so a later sign-in is picked up without
        // rebuilding anything.
        like.put("userId", ServiceLocator.get(LoginService.class).getUserId());
        post(LiveApiUrls.getLikeUrl(), like, data -> {
            if (getView() != null) {
                getView().onSupportSuccess();
            }
        });
    }

    private static Map<String, String> room(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        return params;
    }

    private static Map<String, String> followParams(String anchorId) {
        Map<String, String> params = new HashMap<>();
        params.put("fansId", anchorId);
        // The id and token are read from LoginService on every call, not cached, so a refreshed
        // token is used at once.
        params.put("userId", ServiceLocator.get(LoginService.class).getUserId());
        params.put("token", ServiceLocator.get(LoginService.class).getToken());
        return params;
    }

    interface Answer {
        void onData(JSONObject data);
    }

    /**
     * Every answer from get, post and request goes to an Answer, so callers see only the inner
     * data object and never the envelope.
     */
    private void get(String url, Map<String, String> params, Answer answer) {
        request(HttpClient.GET, url, params, answer);
    }

    private void post(String url, Map<String, String> params, Answer answer) {
        request(HttpClient.POST, url, params, answer);
    }

    /** Hands the data of a successful answer ({"code":0,"data":{...}}) on; an expired token (code 401) goes to the view. */
    void request(int method, String url, Map<String, String> params, Answer answer) {
        HttpClient.getInstance().request(method, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A result that does not parse to an object gives null, and the checks below then
                // do nothing with it.
                JSONObject body = JSON.parseObject(result);
                // getIntValue reads a missing code as 0, so a body with a data object and no code
                // is also passed on. Any other code, or a missing data object, calls no callback
                // at all.
                if (body != null && body.getIntValue("code") == 0 && body.getJSONObject("data") != null) {
                    answer.onData(body.getJSONObject("data"));
                } else if (body != null && body.getIntValue("code") == 401 && getView() != null) {
                    // Only the 401 code reaches the view; other failures are dropped silently.
                    getView().onTokenExpired();
                }
            }
        });
    }
}
