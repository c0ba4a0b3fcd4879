/*
 * Runs the three requests the dynamic-detail screen needs, each independent of the others and in
 * any order. The dynamic itself and a page of comments come from caller-built json; the circle
 * comes from a circleId wrapped into a body built here. Each answer is parsed with fastjson,
 * checked for code 0 and a data object, and mapped to a model for the DynamicDetailView, and every
 * callback drops the answer if the view has gone. Comment reports go to the statistics service
 * instead of the view.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.component.statistics.StatisticsParams;
import com.evterio.base.component.statistics.StatisticsService;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.seedingmaster.api.SeedingApiUrls;
import com.evterio.seedingmaster.model.CircleListInfo;

/**
 * Loads a dynamic (answer: data), a page of its comments (answer: data.results and data.sum) and
 * its circle (answer: data), and reports a comment to the statistics service.
 */
public class DynamicDetailPresenter extends BasePresenter<DynamicDetailContract.DynamicDetailView> {

    public void requestDetail(String json) {
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.queryContentDetail(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                // The data object is read twice, once to test it and once to map it; both reads
                // see the same parsed body.
                if (body != null && body.getIntValue("code") == 0 && body.getJSONObject("data") != null) {
                    getView().onDetailLoaded(body.getJSONObject("data").toJavaObject(ContentDetailModel.class));
                } else {
                    // An unparsable answer gets the fixed message. A parsed answer passes on its
                    // own message field, which is null if the answer has none.
                    getView().onLoadFailed(body == null ? "查询详情失败" : body.getString("message"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onLoadFailed(throwable.getMessage());
                }
            }
        });
    }

    /**
     * Comments are posted to the common comment endpoint, not a seeding one, and the caller's json
     * chooses the dynamic and the page.
     */
    public void requestComments(String json) {
        HttpClient.getInstance().request(HttpClient.POST, CommonApi.queryComments(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                JSONObject data = body == null || body.getIntValue("code") != 0 ? null : body.getJSONObject("data");
                // Any bad answer is delivered as a null page with sum 0, the same as running past
                // the end, so a rejected comment page never reaches onLoadFailed.
                if (data == null || data.getJSONArray("results") == null) {
                    getView().onCommentsLoaded(null, 0);
                    return;
                }
                // sum is the total count, not the size of this page; getIntValue yields 0 if it is
                // missing.
                getView().onCommentsLoaded(data.getJSONArray("results").toJavaList(CommentInfo.class), data.getIntValue("sum"));
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Only a network failure of the comment request goes to onLoadFailed, the same
                // callback a failed detail request uses.
                if (getView() != null) {
                    getView().onLoadFailed(throwable.getMessage());
                }
            }
        });
    }

    /**
     * circleId goes into a fresh body, so callers need not build json for this request.
     */
    public void requestCompany(String circleId) {
        JSONObject params = new JSONObject();
        params.put("circleId", circleId);
        HttpClient.getInstance().request(HttpClient.POST, SeedingApiUrls.queryCircleInfo(), params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                JSONObject body = JSON.parseObject(result);
                JSONObject data = body == null || body.getIntValue("code") != 0 ? null : body.getJSONObject("data");
                // Any answer other than code 0 with data is delivered as a null circle rather than
                // as an error.
                getView().onCompanyLoaded(data == null ? null : data.toJavaObject(CircleListInfo.class));
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // A network failure also becomes a null circle, so onCompanyLoaded is the only
                    // callback this request ever makes.
                    getView().onCompanyLoaded(null);
                }
            }
        });
    }

    /** Reports a comment made on the dynamic docId of the author authorId. */
    public void reportComment(String docId, String comment, String authorId) {
        // The comment text travels in the title field, and the view is not called.
        StatisticsParams params = new StatisticsParams();
        params.docId = docId;
        params.title = comment;
        params.authorId = authorId;
        ServiceLocator.getService(StatisticsService.class).trackComment(params);
    }
}
