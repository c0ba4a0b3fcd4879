/*
 * Sends the comment manager's requests, each with a JSON body built by the caller, and reports to
 * the view only while one is attached. The list answer goes through results into CommentInfo rows,
 * and action answers go through isOk. No failure shows a message from here: a failed load ends
 * loading with false, and failed actions report false.
 */
package com.evterio.usercenter.functions.subpage.comment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.usercenter.bean.CommentInfo;

/**
 * Loads a circle's comments page by page (answer: data.results), publishes or deletes one (the
 * review call) and sets a commenter's speak status (answer: code 0 on success).
 */
public class CommentsManagerPresenter extends BasePresenter<CommentsManagerContract.CommentsView> {

    /**
     * The address is root, path, app code, the same scheme as UserInfoApi.url.
     */
    private static String url(String path) {
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }

    public void getCommentList(String json) {
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/comments"), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                getView().onCommentsLoaded(results(result, CommentInfo.class));
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().finishLoading(false);
                }
            }
        });
    }

    public void reviewComment(String json) {
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/comment/review"), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // The body decides whether the review publishes or deletes the comment; the
                    // view learns only whether the call went through.
                    getView().onDeleteResult(isOk(result));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onDeleteResult(false);
                }
            }
        });
    }

    /**
     * status is the speak status asked for (0 banned, 1 free); it is handed back with the result.
     */
    public void updateUserStatus(String json, final int status) {
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/comment/userStatus"), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // status comes from the call, not from the answer, so the view learns which
                    // state was asked for even when the call fails.
                    getView().onBanResult(isOk(result), status);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onBanResult(false, status);
                }
            }
        });
    }

    /**
     * True only for text that parses with code 0. A body without a code also reads as 0 through
     * getIntValue.
     */
    private static boolean isOk(String result) {
        JSONObject body = JSON.parseObject(result);
        return body != null && body.getIntValue("code") == 0;
    }
}
