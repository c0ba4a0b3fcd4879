/*
 * Sends the circle-member list, follow and unfollow requests, using POST bodies the caller builds,
 * and hands each answer to the attached MastersView. It also reports a member-page view to the
 * statistics service. Every network callback first checks getView(), so an answer that arrives
 * after the view has detached is dropped rather than delivered. The json strings are passed
 * through untouched; nothing here builds or checks them.
 */
package com.evterio.seedingmaster.page.newmaster.allmaster.mvplist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.seedingmaster.api.SeedingApiUrls;

/**
 * Loads a page of a circle's members (answer: data.results), follows or unfollows a member
 * (answer: code 0 and data 1 on success) and records a view of a member's page.
 */
public class MastersPresenter extends BasePresenter<MastersContract.MastersView> {

    /**
     * The caller's json is posted as-is to the circle-member list. On success the view gets
     * whatever the inherited results helper makes of the answer; on failure it gets only the
     * throwable's message.
     */
    public void queryMasters(String json) {
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.listCircleMember(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                getView().onListLoaded(results(result, MemberModel.class));
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onListFailed(throwable.getMessage());
                }
            }
        });
    }

    /** follow true follows the member, false unfollows; position is handed back to the view. */
    public void changeAttention(String json, final boolean follow, final int position) {
        // follow picks between the two endpoints, and the same json body is posted to either one.
        String url = follow ? CommonApi.attention() : CommonApi.unsubscribe();
        HttpClient.getInstance().request(HttpClient.POST, url, json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                // Success needs both code 0 and data 1. An answer with code 0 and data 0 still
                // counts as a failure, and getIntValue reads a missing key as 0, so an empty
                // object fails too.
                if (body != null && body.getIntValue("code") == 0 && body.getIntValue("data") == 1) {
                    // position goes back unchanged alongside follow, so the view knows which row
                    // the answer belongs to.
                    getView().onAttentionChanged(follow, position);
                } else {
                    getView().onAttentionFailed(follow);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network failure reaches the view the same way as a rejected answer, carrying
                // only the direction of the change.
                if (getView() != null) {
                    getView().onAttentionFailed(follow);
                }
            }
        });
    }

    /** Reports a view of the member's page, of content type "anchor". */
    public void addClickRecord(String memberId, String memberName) {
        // This report goes through the statistics service found by ServiceLocator and never
        // touches the view, so it works with no view attached.
        StatisticsParams params = new StatisticsParams();
        params.contentId = memberId;
        params.title = memberName;
        params.contentType = "anchor";
        ServiceLocator.getService(StatisticsService.class).reportView(params);
    }
}
