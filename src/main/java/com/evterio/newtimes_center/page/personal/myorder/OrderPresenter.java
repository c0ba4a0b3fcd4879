/*
 * Posts the caller's JSON to the same order-list endpoint that DispatchResultPresenter uses and
 * parses each page as DispatchOrderInfo. Only the JSON body makes this the user's own orders, so
 * the caller must build it accordingly.
 */
package com.evterio.newtimes_center.page.personal.myorder;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.newtimes_center.NewTimesCallback;
import com.evterio.newtimes_center.NewTimesUrls;
import com.evterio.newtimes_center.page.model.DispatchOrderInfo;

/**
 * Loads pages of the need orders the signed-in user placed.
 */
public class OrderPresenter extends BasePresenter<OrderContract.ListDataView> {

    public void queryOrderList(String json) {
        HttpClient.getInstance().request(HttpClient.POST, NewTimesUrls.orderListUrl(), json, new NewTimesCallback() {
            @Override
            protected void onData(JSONObject body) {
                // Skipped when getView() answers null; nothing keeps the page for later.
                if (getView() != null) {
                    getView().onOrderListLoaded(results(body, DispatchOrderInfo.class));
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
