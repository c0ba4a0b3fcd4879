/*
 * Sends each request of a circle page as a POST with a JSON body and turns the raw string answer
 * into view calls. The body is either built here from circleId and the user's id, or passed in
 * already serialised. Parsing lives in the private helpers: body parses the text again on each
 * helper call, code and message read its fields, data accepts only a code 0 answer whose data is
 * an object, and results takes data.results from that. Join and quit report their code to the view
 * even when it is not 0.
 */
package com.evterio.seedingmaster.page.circlehome.newhotdynamic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.seedingmaster.api.SeedingApiUrls;
import com.evterio.seedingmaster.model.CircleListInfo;
import com.evterio.seedingmaster.model.SpeakStatusModel;

import java.util.ArrayList;

/**
 * Loads one circle's page for CircleDynamicsFragment: the circle, the user's membership, the top
 * members and the dynamics (lists carry their rows in data.results), and joins or quits the
 * circle. Answers are dropped once the view has gone.
 */
public class CircleDynamicsPresenter extends BasePresenter<CircleDynamicsContract.View2> {

    public void requestCircleInfo(String circleId) {
        JSONObject object = new JSONObject();
        object.put("circleId", circleId);
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.queryCircleInfo(), object.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    JSONObject data = data(result);
                    // A code other than 0, or a data that is not an object, reaches the view as
                    // null, the same as a failed request.
                    getView().onCircleInfoLoaded(data == null ? null : data.toJavaObject(CircleListInfo.class));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onCircleInfoLoaded(null);
                }
            }
        });
    }

    /**
     * The user is a member when the circle holds a member record for the user; a failed request
     * counts as not a member, so the page still loads.
     */
    public void checkMember(String circleId) {
        JSONObject object = new JSONObject();
        object.put("circleId", circleId);
        object.put("memberId", ServiceLocator.getService(LoginService.class).getUserId());
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.querySpeakStatus(), object.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    JSONObject data = data(result);
                    // Any code 0 answer with an object in data counts as membership, whatever its
                    // fields hold; without one, the speak status comes from a fresh
                    // SpeakStatusModel rather than from the answer.
                    SpeakStatusModel model = data == null ? new SpeakStatusModel() : data.toJavaObject(SpeakStatusModel.class);
                    // enable is always the opposite of isMember: a member may not join again, and
                    // a non-member may.
                    getView().onMemberStateLoaded(data != null, data == null, model.getSpeakStatus());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // A failed request reports the same state as an answer without data: not a
                    // member and able to join.
                    getView().onMemberStateLoaded(false, true, new SpeakStatusModel().getSpeakStatus());
                }
            }
        });
    }

    /**
     * The caller builds and serialises the whole body; it is sent as given.
     */
    public void requestMembers(String json) {
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.listCircleMember(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // A missing results array gives null, while an empty array gives an empty
                    // list, which is how the view tells a failure from a circle with no members.
                    JSONArray rows = results(result);
                    getView().onMembersLoaded(rows == null ? null : rows.toJavaList(MemberModel.class));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onMembersLoaded(null);
                }
            }
        });
    }

    public void requestDynamics(String json) {
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.listCircleContent(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    JSONArray rows = results(result);
                    // The rows are copied into an ArrayList because the view takes that type
                    // rather than List.
                    getView().onDynamicsLoaded(rows == null ? null : new ArrayList<>(rows.toJavaList(DynamicInfo.class)));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // Only a failed request reaches onLoadFailed; an unreadable answer arrives
                    // through onDynamicsLoaded as null.
                    getView().onLoadFailed(throwable.getMessage());
                }
            }
        });
    }

    public void joinCircle(String json) {
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.joinCircle(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // An answer that is not a JSON object, or that has no code, gives -1, so it is
                    // shown as a failure; the code reaches onJoinResult whether or not it is 0.
                    int code = code(result);
                    if (code != 0) {
                        getView().showMessage(message(result, "加入圈子失败"));
                    }
                    getView().onJoinResult(code);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // A failed request shows only the fixed text; onJoinResult is not called for
                    // it.
                    getView().showMessage("加入圈子失败");
                }
            }
        });
    }

    public void quitCircle(String json) {
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.quitCircle(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    int code = code(result);
                    if (code != 0) {
                        getView().showMessage(message(result, "退出圈子失败"));
                    }
                    getView().onQuitResult(code);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showMessage("退出圈子失败");
                }
            }
        });
    }

    /** The answer as a JSON object, or null when it is not one. */
    private static JSONObject body(String result) {
        try {
            // JSON.parse can give an array or a plain value as well as an object, and throws on
            // malformed text; both cases end as null here.
            Object parsed = JSON.parse(result);
            return parsed instanceof JSONObject ? (JSONObject) parsed : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The answer's code; -1 when it is not a JSON object with a code. */
    private static int code(String result) {
        JSONObject body = body(result);
        // getIntValue would read a missing code as 0, so the containsKey check is what keeps a
        // body without a code from passing as success.
        return body == null || !body.containsKey("code") ? -1 : body.getIntValue("code");
    }

    /** The answer's message, or fallback when it has none. */
    private static String message(String result, String fallback) {
        JSONObject body = body(result);
        return body == null || body.getString("message") == null ? fallback : body.getString("message");
    }

    /** data of a code 0 answer when it is an object, else null. */
    private static JSONObject data(String result) {
        JSONObject body = body(result);
        // Unlike code, this check reads a missing code as 0 through getIntValue, so an object data
        // with no code field is still returned.
        if (body == null || body.getIntValue("code") != 0 || !(body.get("data") instanceof JSONObject)) {
            return null;
        }
        return body.getJSONObject("data");
    }

    /** data.results of a code 0 answer, else null. */
    private static JSONArray results(String result) {
        JSONObject data = data(result);
        // A data object without a results array also gives null.
        return data == null ? null : data.getJSONArray("results");
    }
}
