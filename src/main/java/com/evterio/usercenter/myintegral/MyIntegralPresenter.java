/*
 * Fetches the user's points summary with a GET built from the caller's parameter map. It hands the
 * view either a parsed IntegralTask or null.
 */
package com.evterio.usercenter.myintegral;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.usercenter.model.IntegralTask;

import java.util.Map;

/**
 * Loads the user's points: total, today's sum and the daily tasks (answer: data is an
 * IntegralTask).
 */
public class MyIntegralPresenter extends BasePresenter<MyIntegralContract.View2> {

    private static String dailyTaskUrl() {
        return OnAirConsts.publicUrl() + "api/integral/dailyTask" + OnAirConsts.faBuAppCode();
    }

    public void queryIntegral(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, dailyTaskUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                // A null parse, a nonzero code or a missing data object all give
                // showIntegral(null), so the view has one empty state for all three.
                if (body == null || body.getIntValue("code") != 0 || body.getJSONObject("data") == null) {
                    getView().showIntegral(null);
                    return;
                }
                // data is bound straight into IntegralTask; fields the answer lacks keep that
                // class's defaults.
                getView().showIntegral(body.getJSONObject("data").toJavaObject(IntegralTask.class));
            }
        });
    }
}
