/*
 * Asks two endpoints for a circle's pending dynamics and pending comments. Each call takes the
 * caller's query map and reports its own count, so the two may finish in either order. Both
 * answers go through sum, which turns the raw string into a number.
 */
package com.evterio.usercenter.functions;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

import java.util.Map;

/**
 * Loads the pending counts of one circle (answer: data.sum).
 */
public class FunctionsManagerPresenter extends BasePresenter<FunctionsManagerContract.ManagerView> {

    private static String dynamicCountUrl() {
        return OnAirConsts.publicUrl() + "api/circle/manager/dynamicPendingCount" + OnAirConsts.faBuAppCode();
    }

    private static String commentCountUrl() {
        return OnAirConsts.publicUrl() + "api/circle/manager/commentPendingCount" + OnAirConsts.faBuAppCode();
    }

    public void queryDynamicCount(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, dynamicCountUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showDynamicCount(sum(result));
                }
            }
        });
    }

    public void queryCommentCount(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, commentCountUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showCommentCount(sum(result));
                }
            }
        });
    }

    /**
     * Any unusable answer gives 0: text that parses to null, a non-zero code or no data object.
     * For example, {"code":0,"data":{"sum":3}} gives 3 and {"code":1} gives 0, and a missing sum
     * also reads as 0.
     */
    private static int sum(String result) {
        JSONObject json = JSON.parseObject(result);
        if (json == null || json.getIntValue("code") != 0 || json.getJSONObject("data") == null) {
            return 0;
        }
        return json.getJSONObject("data").getIntValue("sum");
    }
}
