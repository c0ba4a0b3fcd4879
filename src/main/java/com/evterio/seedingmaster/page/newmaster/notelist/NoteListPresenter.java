/*
 * Posts the caller's json to the circle-member list or the circle-content list and turns the rows
 * of a good answer into models for the NoteListView. Both paths share the results helper, so a
 * non-zero code, a missing data object or missing results all read as null, the same value a
 * network failure delivers. The two requests are independent, and each drops its answer when no
 * view is attached.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.seedingmaster.api.SeedingApiUrls;

import java.util.ArrayList;

/**
 * Loads a circle's members and a page of its dynamics; both answers carry their rows in
 * data.results. A failed request reaches the view as null.
 */
public class NoteListPresenter extends BasePresenter<NoteListContract.NoteListView> {

    /**
     * Uses the same member-list endpoint as MastersPresenter but parses the answer itself.
     */
    public void getMasterList(String json) {
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.listCircleMember(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    JSONArray rows = results(result);
                    // A present but empty results array gives an empty list, which is distinct
                    // from the null of a failure.
                    getView().showMemberList(rows == null ? null : rows.toJavaList(MemberModel.class));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showMemberList(null);
                }
            }
        });
    }

    public void getDynamicList(String json) {
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.listCircleContent(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    JSONArray rows = results(result);
                    // The rows are copied into an ArrayList because the view's method takes that
                    // type, not any List.
                    getView().showDynamicList(rows == null ? null : new ArrayList<>(rows.toJavaList(DynamicInfo.class)));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showDynamicList(null);
                }
            }
        });
    }

    /** data.results of a code 0 answer, else null. */
    private static JSONArray results(String result) {
        JSONObject body = JSON.parseObject(result);
        // Checking data before reading results keeps a missing data object from causing a null
        // dereference on the next line.
        if (body == null || body.getIntValue("code") != 0 || body.getJSONObject("data") == null) {
            return null;
        }
        // results can still be null here when data has no such array, and callers treat that the
        // same as a failure.
        return body.getJSONObject("data").getJSONArray("results");
    }
}
