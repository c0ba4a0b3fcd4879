/*
 * Builds the request for one page of a member's dynamics from the memberId given at construction
 * and the page number, posts it, and delivers the parsed page or the failure to the
 * PresenterCallback. setCallback must be called before loadPage, because both answer paths call
 * the callback without checking it. There is no view to detach here, so every answer is delivered.
 */
package com.evterio.seedingmaster.page.newmaster.masterdetail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.utils.LogUtils;
import com.evterio.seedingmaster.api.SeedingApiUrls;

import java.util.List;

/**
 * Loads one member's published dynamics page by page (10 a page) for the member page and hands
 * each page, or the failure of a page, to its callback.
 */
public class MasterDetailPresenter {

    /** Told of each page as it arrives. */
    public interface PresenterCallback {
        void onDataLoaded(int page, List<DynamicInfo> data);

        void onLoadError(int page);
    }

    private final String memberId;
    private PresenterCallback callback;

    public MasterDetailPresenter(String memberId) {
        this.memberId = memberId;
    }

    public void setCallback(PresenterCallback callback) {
        this.callback = callback;
    }

    /** Asks for page (from 1) of the member's dynamics. */
    public void loadPage(final int page) {
        // The member id goes as fansIds, the page number and page size go as strings, and
        // articleType goes as the number 0. Page 3, for example, asks for currentPage "3" with
        // pageNum "10".
        JSONObject body = new JSONObject();
        body.put("fansIds", memberId);
        body.put("currentPage", String.valueOf(page));
        body.put("pageNum", String.valueOf(10));
        body.put("articleType", 0);
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.listMemberContent(), body.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject response = JSON.parseObject(result);
                // A non-zero code, a missing data object or a missing results array all leave
                // results null, which becomes onLoadError for that page rather than an empty list.
                JSONObject data = response == null || response.getIntValue("code") != 0 ? null : response.getJSONObject("data");
                JSONArray results = data == null ? null : data.getJSONArray("results");
                if (results == null) {
                    callback.onLoadError(page);
                } else {
                    // An empty results array still counts as success, so an empty page reaches
                    // onDataLoaded with an empty list rather than onLoadError.
                    callback.onDataLoaded(page, results.toJavaList(DynamicInfo.class));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The failure is logged, then reported with the page number that was asked for.
                LogUtils.e("TAG", t.getMessage());
                callback.onLoadError(page);
            }
        });
    }
}
