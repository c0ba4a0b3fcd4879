/*
 * Requests one page of the user's followers and turns the answer into a list for the view,
 * stopping early when no view is attached.
 */
package com.evterio.usercenter.myfans;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.usercenter.bean.MyFansInfo;

import java.util.ArrayList;

/**
 * Posts the JSON page request for the user's followers (answer: data.results of MyFansInfo).
 */
public class MyFansPresenter extends BasePresenter<MyFansContract.View2> {

    private static String fansListUrl() {
        return OnAirConsts.publicUrl() + "api/fans/myFans" + OnAirConsts.faBuAppCode();
    }

    public void getFansList(String json) {
        HttpClient.getInstance().request(HttpClient.POST, fansListUrl(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                // Three cases end as failure: an answer that parses to null, a code other than 0,
                // or no data object. The view then stops loading and shows the server's message,
                // or a fixed text when nothing parsed.
                if (body == null || body.getIntValue("code") != 0 || body.getJSONObject("data") == null) {
                    getView().finishLoading(false);
                    getView().showError(body == null ? "加载失败" : body.getString("message"));
                    return;
                }
                JSONArray results = body.getJSONObject("data").getJSONArray("results");
                // A new list is always passed, so an answer with no results array shows as an
                // empty page rather than null.
                ArrayList<MyFansInfo> list = new ArrayList<>();
                if (results != null) {
                    list.addAll(results.toJavaList(MyFansInfo.class));
                }
                getView().showFansList(list);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().finishLoading(false);
                    // String.valueOf keeps a null exception message from reaching showError as
                    // null; the view gets the text "null" instead.
                    getView().showError(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
