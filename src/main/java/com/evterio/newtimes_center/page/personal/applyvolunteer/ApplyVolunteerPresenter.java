/*
 * Runs the volunteer form's three requests, each on its own callback: the option lists for a
 * picker, the current application status, and the POST of the filled form. They share no state, so
 * they can be issued in any order. The presenter does not require queryVolunteerStatus before
 * applyVolunteer.
 */
package com.evterio.newtimes_center.page.personal.applyvolunteer;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.page.model.ServiceSkillInfo;

import java.util.Map;

/**
 * Loads the form's options and the user's application status, and submits the application.
 */
public class ApplyVolunteerPresenter extends BasePresenter<ApplyVolunteerContract.View2> {

    /**
     * type is only echoed back to the view so it can tell a skill list from a service list. It is
     * not added to params, so the caller must put the matching filter into params itself.
     */
    public void loadServiceSkill(final boolean refresh, final String type, Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.serviceSkillUrl(), params, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                if (getView() != null) {
                    getView().onServiceSkillLoaded(refresh, type, results(body, ServiceSkillInfo.class));
                }
            }

            @Override
            protected void onFailed(String message) {
                if (getView() != null) {
                    getView().onFailed(message);
                }
            }
        });
    }

    /** Answers the status in data.status; a user with no application answers -1. */
    public void queryVolunteerStatus(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.volunteerStatusUrl(), params, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                // data is read before the view check. When the object is missing, the status falls
                // back to -1; for example, a body of {"data":null} reaches the view as -1.
                JSONObject data = body.getJSONObject("data");
                if (getView() != null) {
                    getView().onVolunteerStatus(data == null ? -1 : data.getIntValue("status"));
                }
            }

            @Override
            protected void onFailed(String message) {
                if (getView() != null) {
                    getView().onFailed(message);
                }
            }
        });
    }

    public void applyVolunteer(String json) {
        HttpClient.getInstance().request(HttpClient.POST, NewTimesUrls.volunteerApplyUrl(), json, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                // The response body is not read; reaching onData alone counts as an accepted
                // application.
                if (getView() != null) {
                    getView().onApplySuccess();
                }
            }

            @Override
            protected void onFailed(String message) {
                if (getView() != null) {
                    getView().onFailed(message);
                }
            }
        });
    }
}
