/*
 * Posts the caller's JSON to the order-list endpoint and hands the parsed page to the view.
 * OrderPresenter posts to the same endpoint, so the JSON the caller builds is the only thing that
 * decides which orders come back.
 */
package com.evterio.newtimes_center.page.needsorder.presenter;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.page.model.DispatchOrderInfo;
import com.evterio.newtimes_center.page.needsorder.contract.DispatchResultContract;

/**
 * Loads pages of dispatched need orders.
 */
public class DispatchResultPresenter extends BasePresenter<DispatchResultContract.DispatchResultView> {

    public void requestOrders(String json) {
        HttpClient.getInstance().request(HttpClient.POST, NewTimesUrls.orderListUrl(), json, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                // The response can arrive after getView() has started answering null. This check
                // drops the result rather than calling through null.
                if (getView() != null) {
                    getView().showOrders(results(body, DispatchOrderInfo.class));
                }
            }

            @Override
            protected void onFailed(String message) {
                if (getView() != null) {
                    getView().onLoadFailed(message);
                }
            }
        });
    }
}
