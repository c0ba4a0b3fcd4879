/*
 * Sends a GET with the caller's params to the user's activity list. The parsed page goes to
 * showList and a failure message goes to showError. The params are the only input, so paging and
 * any choice between signed-up and ended activities must already be in them.
 */
package com.evterio.newtimes_center.page.personal.myaction;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.page.model.ActionInfo;

import java.util.Map;

/**
 * Loads pages of the signed-in user's activities (signed up or ended).
 */
public class MyActionPresenter extends BasePresenter<MyActionContract.ActionListView> {

    public void queryMyActionList(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.myActivityListUrl(), params, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                // Dropped when getView() answers null, so a result for a closed screen is lost
                // rather than kept.
                if (getView() != null) {
                    getView().showList(results(body, ActionInfo.class));
                }
            }

            @Override
            protected void onFailed(String message) {
                if (getView() != null) {
                    getView().showError(message);
                }
            }
        });
    }
}
