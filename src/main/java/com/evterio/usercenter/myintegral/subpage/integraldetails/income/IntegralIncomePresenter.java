/*
 * Posts the caller's page request for point details and passes the resulting rows to the view,
 * ignoring answers when no view is attached.
 */
package com.evterio.usercenter.myintegral.subpage.integraldetails.income;

import com.alibaba.fastjson.JSON;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.usercenter.model.IntegralDetailInfo;

/**
 * Posts the JSON page request for point details (answer: data.results); a failed request shows
 * as an empty page.
 */
public class IntegralIncomePresenter extends BasePresenter<IntegralIncomeContract.IView> {

    private static String detailsUrl() {
        return OnAirConsts.publicUrl() + "api/integral/details" + OnAirConsts.faBuAppCode();
    }

    /**
     * One presenter serves both the income and the spending tab; which entries come back depends
     * only on the JSON the caller posts.
     */
    public void requestIntegralDetails(String json) {
        HttpClient.getInstance().request(HttpClient.POST, detailsUrl(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                getView().showIntegralDetails(results(result, IntegralDetailInfo.class));
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // null goes to the view before the error, so the load ends with no rows and
                    // then the exception message is shown. String.valueOf turns a null message
                    // into the text "null".
                    getView().showIntegralDetails(null);
                    getView().showError(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
