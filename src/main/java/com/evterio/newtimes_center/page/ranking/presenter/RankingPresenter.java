/*
 * Builds the query itself from the ranking type and the centre id kept in app preferences. It then
 * sends a GET and hands the parsed IntegralInfo list to the view.
 */
package com.evterio.newtimes_center.page.ranking.presenter;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.page.model.IntegralInfo;
import com.evterio.newtimes_center.page.ranking.contract.RankingContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one ranking (by type) of the centre that was opened last.
 */
public class RankingPresenter extends BasePresenter<RankingContract.View2> {

    public void loadRanking(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // Read on every call rather than cached, so once another centre's id is stored, the next
        // loadRanking asks for that centre. With nothing stored, the default given here is sent.
        params.put("companyId", AppPreferences.getInstance().getString("NEW_TIMES_CENTER_COMPANYID", ""));
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.rankingUrl(), params, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                if (getView() != null) {
                    getView().showRanking(results(body, IntegralInfo.class));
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
