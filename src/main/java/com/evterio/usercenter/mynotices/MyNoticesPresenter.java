/*
 * Two independent requests share one view: loadNotices fills the list page by page, and
 * agreeInvite accepts one invitation. Both post caller-built JSON, drop answers when no view is
 * attached, and treat only code 0 as success. A failed load calls finishLoading(false), a failed
 * accept calls hideLoading, and both show an error.
 */
package com.evterio.usercenter.mynotices;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.usercenter.bean.CircleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the circle invitations sent to the user and accepts one of them.
 */
public class MyNoticesPresenter extends BasePresenter<MyNoticesContract.View> {

    /**
     * Both endpoints use the same address layout: base URL, path, then the faBuAppCode suffix.
     */
    private static String noticesUrl() {
        return OnAirConsts.publicUrl() + "api/notice/list" + OnAirConsts.faBuAppCode();
    }

    private static String agreeInviteUrl() {
        return OnAirConsts.publicUrl() + "api/circle/member/agreeInvite" + OnAirConsts.faBuAppCode();
    }

    /**
     * Posts {currentPage, pageNum, conditionParam}; the answer's data.results are CircleModels.
     */
    public void loadNotices(String json) {
        HttpClient.getInstance().request(HttpClient.POST, noticesUrl(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                // A null parse, a nonzero code or a missing data object counts as a failed load.
                // The server's message is shown when the answer parsed; otherwise a fixed text is
                // shown.
                if (body == null || body.getIntValue("code") != 0 || body.getJSONObject("data") == null) {
                    getView().finishLoading(false);
                    getView().showError(body == null ? "加载失败" : body.getString("message"));
                    return;
                }
                JSONArray results = body.getJSONObject("data").getJSONArray("results");
                // On this path the list is never null, so a missing results array shows as an
                // empty page.
                List<CircleModel> list = new ArrayList<>();
                if (results != null) {
                    list.addAll(results.toJavaList(CircleModel.class));
                }
                getView().showNotices(list);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().finishLoading(false);
                    getView().showError(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }

    /**
     * Posts {circleId, memberId}; code 0 means the user joined the circle.
     */
    public void agreeInvite(String json) {
        HttpClient.getInstance().request(HttpClient.POST, agreeInviteUrl(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                // hideLoading is not called on success, so onDeleteSuccess must end any progress
                // the view showed and remove the accepted row.
                if (body != null && body.getIntValue("code") == 0) {
                    getView().onDeleteSuccess();
                } else {
                    getView().hideLoading();
                    // When the answer parsed but code is not 0, the server's message is shown; it
                    // is null if the answer has no message field.
                    getView().showError(body == null ? "操作失败" : body.getString("message"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().hideLoading();
                    getView().showError("操作失败");
                }
            }
        });
    }
}
