/*
 * Fetches one page of activities and sends the parsed items to the attached view, or a failure
 * text when the request fails. The paging parameters come from the caller; the presenter adds only
 * the company.
 */
package com.evterio.newtimes_center.module.recruit.persons.presenter;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.module.recruit.persons.contract.RecruitPersonsContract;
import com.evterio.newtimes_center.page.model.ActionInfo;

import java.util.Map;

/**
 * Loads pages of the activities of the centre that was opened last.
 */
public class RecruitPersonsPresenter extends BasePresenter<RecruitPersonsContract.RecruitPersonsView> {

    /**
     * The caller's map is changed in place. It has to be mutable, and any companyId already in it
     * is replaced by the stored one.
     */
    public void loadActivities(Map<String, String> params) {
        params.put("companyId", AppPreferences.getInstance().getString("NEW_TIMES_CENTER_COMPANYID", ""));
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.activityListUrl(), params, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                if (getView() != null) {
                    // results accepts data as a list or as an object with results, and gives an
                    // empty list when neither is present.
                    getView().showActivityList(results(body, ActionInfo.class));
                }
            }

            @Override
            protected void onFailed(String message) {
                // Non-zero codes reach here through NewTimesCallback's default onCode, so the view
                // sees them as plain failures.
                if (getView() != null) {
                    getView().onRequestFailed(message);
                }
            }
        });
    }
}
