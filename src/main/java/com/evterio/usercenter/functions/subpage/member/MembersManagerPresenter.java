/*
 * Sends member-management requests as POSTs of caller-built JSON and reports each answer to the
 * attached view. Every callback checks getView() first, so an answer that arrives after the view
 * detaches is dropped. Ban and unban share changeSpeakStatus, which always leaves the view with a
 * definite status: the new one on success, the previous one otherwise. Removal is reported as a
 * single boolean.
 */
package com.evterio.usercenter.functions.subpage.member;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

/**
 * Loads a circle's members page by page (answer: data.results) and bans, unbans or removes one
 * (answer: code 0 on success).
 */
public class MembersManagerPresenter extends BasePresenter<MembersManagerContract.MembersView> {

    /**
     * Builds an endpoint address from publicUrl, then the path, then the faBuAppCode suffix,
     * joined with no separators added.
     */
    private static String url(String path) {
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }

    /**
     * The JSON body is sent unchanged; the caller builds the paging and filter fields. A failed
     * request only ends the loading state and shows no message.
     */
    public void queryMembers(String json) {
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/members"), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                getView().onMembersLoaded(results(result, MemberModel.class));
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().finishLoading(false);
                }
            }
        });
    }

    /** Lets the member speak again (speak status 1). */
    public void requestUnmute(String json) {
        changeSpeakStatus(url("api/circle/manager/member/unmute"), json, 1);
    }

    /** Bans the member from speaking (speak status 0). */
    public void requestBan(String json) {
        changeSpeakStatus(url("api/circle/manager/member/ban"), json, 0);
    }

    public void requestRemove(String json) {
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/member/remove"), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // Removal counts as done only when isOk finds code 0. Any other answer gives
                    // the view false without a message, while a failed request also shows a fixed
                    // failure message.
                    getView().onMemberRemoved(isOk(result));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onMemberRemoved(false);
                    getView().showMessage("操作失败");
                }
            }
        });
    }

    /**
     * On success the view gets the new status; on failure it gets the status the member had
     * before, and a message.
     */
    private void changeSpeakStatus(String url, String json, final int speakStatus) {
        HttpClient.getInstance().request(HttpClient.POST, url, json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                if (isOk(result)) {
                    getView().onSpeakStatusChanged(speakStatus);
                } else {
                    // speakStatus is 0 or 1, so 1 - speakStatus is the opposite state. For
                    // example, a ban (0) whose answer is not ok reports 1, the status the member
                    // had before.
                    getView().onSpeakStatusChanged(1 - speakStatus);
                    getView().showMessage("操作失败");
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onSpeakStatusChanged(1 - speakStatus);
                    getView().showMessage("操作失败");
                }
            }
        });
    }

    /**
     * Parses the answer and accepts only an object whose code is 0; a null parse result counts as
     * failure.
     */
    private static boolean isOk(String result) {
        JSONObject body = JSON.parseObject(result);
        return body != null && body.getIntValue("code") == 0;
    }
}
