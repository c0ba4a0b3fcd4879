/*
 * Sends every circles request as a POST with the caller's parameter map and routes the answer to
 * one of two view paths. loadCircles hands the recommended list, or null on failure, to
 * showCircles, while both page queries share queryPage, which tells a page from a failure. Every
 * callback checks getView() first, so nothing reaches a view that has gone.
 */
package com.evterio.seedingmaster.page.circlehome;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.seedingmaster.api.SeedingApiUrls;
import com.evterio.seedingmaster.model.CircleListInfo;

import java.util.List;
import java.util.Map;

/**
 * Loads circles for the circles pages (answers carry their rows in data.results): the recommended
 * circles, a page of circles whose field keyWord holds keyValue, and a page of the signed-in user's
 * circles. Answers are dropped once the view has gone.
 */
public class CircleHomePresenter extends BasePresenter<CircleHomeContract.CircleHomeView> {

    public void loadCircles(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.listCircles(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // Whatever results returns, null included, goes to the view unchanged, and a
                    // failed request also arrives as null, so showCircles cannot tell the two
                    // apart.
                    getView().showCircles(results(result, CircleListInfo.class));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showCircles(null);
                }
            }
        });
    }

    /**
     * Shares its address with loadCircles; only the answer handling in queryPage differs.
     */
    public void queryCircleList(Map<String, String> params) {
        queryPage(SeedingApiUrls.listCircles(), params);
    }

    public void queryMyCircleList(Map<String, String> params) {
        // Writes memberId into the caller's own map, so that map must accept put and still holds
        // the entry after the call.
        params.put("memberId", ServiceLocator.getService(LoginService.class).getUserId());
        queryPage(SeedingApiUrls.listMyCircles(), params);
    }

    private void queryPage(String url, Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.POST, url, params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                List<CircleListInfo> circles = results(result, CircleListInfo.class);
                // Unlike loadCircles, a null from results becomes onLoadFailed with a fixed text,
                // so showCircleList only ever receives a list.
                if (circles == null) {
                    getView().onLoadFailed("加载失败");
                } else {
                    getView().showCircleList(circles);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // The text shown is the throwable's own message, which may be null.
                    getView().onLoadFailed(throwable.getMessage());
                }
            }
        });
    }
}
