/*
 * Posts the caller's JSON page request to the managed-circles endpoint. The client maps the answer
 * into CircleManagerResult, and the page's rows are passed to the attached view.
 */
package com.evterio.usercenter.circlemanager;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.usercenter.api.UserInfoApi;
import com.evterio.usercenter.bean.CircleManagerResult;

/**
 * Posts the JSON page request for the circles the user manages and hands the rows to the view.
 */
public class CircleManagerPresenter extends BasePresenter<CircleManagerContract.ViewCallback> {

    public void queryCircleList(String json) {
        HttpClient.getInstance().request(HttpClient.POST, UserInfoApi.getCircleManagersUrl(), json, new HttpCallback<CircleManagerResult>() {
            @Override
            public void onSuccess(CircleManagerResult result) {
                if (getView() == null) {
                    return;
                }
                // A missing answer, a non-zero code or missing data all reach the view as null,
                // not as an empty list.
                if (result == null || result.getCode() != 0 || result.getData() == null) {
                    getView().onListLoaded(null);
                    return;
                }
                getView().onListLoaded(result.getData().getResults());
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On a network failure the view first gets null, as for a bad answer, and then the
                // error text. String.valueOf turns a null message into "null".
                if (getView() != null) {
                    getView().onListLoaded(null);
                    getView().onError(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
