/*
 * Sends the dynamic manager's requests for a circle and reports each answer to the attached
 * ResultView, skipping the report when no view is attached. The list call passes its answer
 * through results into DynamicInfo rows. publish, withdraw and setTop share isOk, so each reports
 * true only for a parsed answer with code 0, and false on a network failure. The list, publish and
 * withdraw calls take a JSON body from the caller; setTop takes a parameter map.
 */
package com.evterio.usercenter.functions.subpage.dynamic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

import java.util.Map;

/**
 * Loads a circle's dynamics page by page (answer: data.results) and publishes, withdraws or tops
 * one of them (answer: code 0 on success).
 */
public class DynamicManagerPresenter extends BasePresenter<OnClickCallback.ResultView> {

    /**
     * The address is root, path, app code, the same scheme as UserInfoApi.url.
     */
    private static String url(String path) {
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }

    public void requestList(String json) {
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/dynamics"), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                getView().onDataLoaded(results(result, DynamicInfo.class));
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed list load reports only finishLoading(false). onDataLoaded is not
                // called, so the view gets no new rows.
                if (getView() != null) {
                    getView().finishLoading(false);
                }
            }
        });
    }

    public void publish(String json) {
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/dynamic/publish"), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onPublishResult(isOk(result));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onPublishResult(false);
                }
            }
        });
    }

    public void withdraw(String json) {
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/dynamic/withdraw"), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onWithdrawResult(isOk(result));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onWithdrawResult(false);
                }
            }
        });
    }

    /**
     * flag is the requested state (1 top, 0 not top); it is handed back with the result.
     */
    public void setTop(Map<String, String> params, final int flag) {
        // This is sent as a POST with a map rather than a JSON string, so the client decides how
        // the map is encoded.
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/dynamic/setTop"), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // flag comes from the call, not from the answer. For example, a failing
                    // setTop(params, 1) still reports onTopResult(false, 1), so the view knows
                    // which change failed.
                    getView().onTopResult(isOk(result), flag);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onTopResult(false, flag);
                }
            }
        });
    }

    /**
     * getIntValue reads a missing code as 0, so a parsed body without a code counts as success.
     */
    private static boolean isOk(String result) {
        JSONObject body = JSON.parseObject(result);
        return body != null && body.getIntValue("code") == 0;
    }
}
