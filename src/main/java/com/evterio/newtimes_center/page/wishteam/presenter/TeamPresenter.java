/*
 * Posts the caller's JSON to the team list endpoint and passes the parsed WishTeamInfo page to
 * showTeamList. Paging and filtering live entirely in that JSON.
 */
package com.evterio.newtimes_center.page.wishteam.presenter;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.page.model.WishTeamInfo;
import com.evterio.newtimes_center.page.wishteam.contract.OnClickCallback;

/**
 * Loads pages of volunteer teams.
 */
public class TeamPresenter extends BasePresenter<OnClickCallback.TeamView> {

    public void queryWishTeams(String json) {
        HttpClient.getInstance().request(HttpClient.POST, NewTimesUrls.teamListUrl(), json, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                // A null getView() drops the page, and no state keeps it for later.
                if (getView() != null) {
                    getView().showTeamList(results(body, WishTeamInfo.class));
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
}
