/*
 * Serves the team details page with three independent requests: the team record, a page of its
 * members with the member total, and a POST that joins or leaves. The join and quit callback
 * separates three outcomes: success, a refusal with a server code, and plain failure. This lets
 * the view act on a specific code apart from other failures.
 */
package com.evterio.newtimes_center.page.wishteam.presenter;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.page.model.TeamMemberInfo;
import com.evterio.newtimes_center.page.model.WishTeamInfo;
import com.evterio.newtimes_center.page.wishteam.contract.WishTeamDetailsContract;

import java.util.Map;

/**
 * Loads a team and its members, and joins or leaves it.
 */
public class WishTeamDetailsPresenter extends BasePresenter<WishTeamDetailsContract.WishTeamDetailsView> {

    public void loadTeamDetails(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.teamDetailUrl(), params, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                if (getView() != null) {
                    // getObject answers null when data is absent, and the view receives that null.
                    // Unlike PersonalPresenter, nothing filters it out here.
                    getView().showTeamDetails(body.getObject("data", WishTeamInfo.class));
                }
            }

            @Override
            protected void onFailed(String message) {
                if (getView() != null) {
                    getView().onRequestFailed(message);
                }
            }
        });
    }

    public void loadMembers(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.teamMembersUrl(), params, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                if (getView() != null) {
                    // total(body) reads the member count from the same response, so the list and
                    // the count always describe the same request.
                    getView().showMembers(results(body, TeamMemberInfo.class), total(body));
                }
            }

            @Override
            protected void onFailed(String message) {
                if (getView() != null) {
                    getView().onRequestFailed(message);
                }
            }
        });
    }

    /** Joins the team when add is true, leaves it otherwise. */
    public void submitMembership(final boolean add, String json) {
        // The URL is chosen once before sending. add stays final so the callback can tell the view
        // which action succeeded; for example, add false posts to the quit URL and reports
        // onMembershipResult(false).
        String url = add ? NewTimesUrls.teamJoinUrl() : NewTimesUrls.teamQuitUrl();
        HttpClient.getInstance().request(HttpClient.POST, url, json, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                if (getView() != null) {
                    getView().onMembershipResult(add);
                }
            }

            @Override
            protected void onCode(int code, String message) {
                if (getView() != null) {
                    getView().onErrorCode(code, message);
                }
            }

            @Override
            protected void onFailed(String message) {
                if (getView() != null) {
                    getView().showMessage(message);
                }
            }
        });
    }
}
