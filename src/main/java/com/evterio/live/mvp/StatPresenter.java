/*
 * Posts the room id to the visit address once per call and ignores the answer. The presenter is
 * typed on Object because no view is ever called back.
 */
package com.evterio.live.mvp;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.live.api.LiveApiUrls;

import java.util.HashMap;
import java.util.Map;

/** Counts a visit of a live room on the server. */
public class StatPresenter extends BasePresenter<Object> {

    public void loadStatistics(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        HttpClient.getInstance().request(HttpClient.POST, LiveApiUrls.getVisitUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }
        });
    }
}
