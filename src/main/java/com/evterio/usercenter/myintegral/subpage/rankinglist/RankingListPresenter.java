/*
 * Fetches the leaderboard with a GET of the caller's parameters and converts the data array into
 * RankingFansInfo rows for the view.
 */
package com.evterio.usercenter.myintegral.subpage.rankinglist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.usercenter.model.RankingFansInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads the points leaderboard, highest first (answer: data is the list of fans).
 */
public class RankingListPresenter extends BasePresenter<RankingListContract.View> {

    private static String rankingUrl() {
        return OnAirConsts.publicUrl() + "api/integral/ranking" + OnAirConsts.faBuAppCode();
    }

    public void loadRankingList(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, rankingUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                // Here data is itself an array, not an object with results. A null parse, a
                // nonzero code or a missing array all give null.
                JSONArray data = body == null || body.getIntValue("code") != 0 ? null : body.getJSONArray("data");
                // toJavaList is copied into an ArrayList because the view method takes ArrayList;
                // a null data value passes through as null.
                getView().showRankingList(data == null ? null : new ArrayList<>(data.toJavaList(RankingFansInfo.class)));
            }
        });
    }
}
