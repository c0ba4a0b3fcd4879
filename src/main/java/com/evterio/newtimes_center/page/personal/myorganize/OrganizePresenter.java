/*
 * Posts the caller's JSON to the user's team list and answers through one callback, whether the
 * request succeeds or fails.
 */
package com.evterio.newtimes_center.page.personal.myorganize;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.page.model.OrganizeInfo;

import java.util.ArrayList;

/**
 * Loads pages of the teams the signed-in user belongs to; a failure answers an empty page.
 */
public class OrganizePresenter extends BasePresenter<OrganizeContract.ListDataView> {

    public void queryOrganizeList(String json) {
        HttpClient.getInstance().request(HttpClient.POST, NewTimesUrls.organizeListUrl(), json, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                if (getView() != null) {
                    getView().onOrganizeListLoaded(results(body, OrganizeInfo.class));
                }
            }

            @Override
            protected void onFailed(String message) {
                // The message is discarded and a fresh empty list is sent instead, so the view
                // sees a failure exactly as a page with no teams. For example, a network error on
                // page 3 looks to the view like page 3 being empty.
                if (getView() != null) {
                    getView().onOrganizeListLoaded(new ArrayList<OrganizeInfo>());
                }
            }
        });
    }
}
