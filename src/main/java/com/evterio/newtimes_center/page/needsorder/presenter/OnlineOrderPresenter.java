/*
 * Backs the need-order form with two independent requests: a GET of service types, whose obtain
 * flag is carried unchanged to the view, and a POST of the order JSON. Both report failures
 * through the same showMessage, so the view can't tell which request failed.
 */
package com.evterio.newtimes_center.page.needsorder.presenter;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.page.model.ServiceSkillInfo;
import com.evterio.newtimes_center.page.needsorder.contract.OnlineOrderContract;

import java.util.Map;

/**
 * Loads the service types for the need-order form and submits the order.
 */
public class OnlineOrderPresenter extends BasePresenter<OnlineOrderContract.OnlineOrderView> {

    /**
     * obtain is final so the anonymous callback can still read it when the response arrives. The
     * params map alone decides which service types the server returns.
     */
    public void loadServiceSkills(final boolean obtain, Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.serviceSkillUrl(), params, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                if (getView() != null) {
                    getView().onServiceSkillsLoaded(obtain, results(body, ServiceSkillInfo.class));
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

    public void submitOrder(String json) {
        HttpClient.getInstance().request(HttpClient.POST, NewTimesUrls.orderSubmitUrl(), json, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                // Success carries no data to the view; the response body is not read beyond
                // reaching onData.
                if (getView() != null) {
                    getView().onSubmitSuccess();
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
