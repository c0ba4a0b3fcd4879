/*
 * Posts caller-built JSON to two circle-manager endpoints and forwards each outcome to the view,
 * dropping answers that arrive with no view attached. A failed search both ends the loading state
 * and shows an error through BaseView.showError. Invitation outcomes are reduced to a single
 * boolean.
 */
package com.evterio.usercenter.functions.subpage.searchmember;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.usercenter.bean.FansInfo;

/**
 * Searches users to invite into a circle, page by page (answer: data.results), and invites one
 * (answer: code 0 on success).
 */
public class SearchMembersPresenter extends BasePresenter<SearchMembersContract.IView> {

    /**
     * Uses the same address layout as the member manager: base, then path, then the faBuAppCode
     * suffix.
     */
    private static String url(String path) {
        return OnAirConsts.publicUrl() + path + OnAirConsts.faBuAppCode();
    }

    public void searchMembers(String json) {
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/searchFans"), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                getView().onMembersLoaded(results(result, FansInfo.class));
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().finishLoading(false);
                    getView().showError("搜索失败");
                }
            }
        });
    }

    public void inviteMember(String json) {
        HttpClient.getInstance().request(HttpClient.POST, url("api/circle/manager/member/invite"), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                // An invitation succeeds only when the answer parses to an object with code 0. Any
                // other answer, and a failed request, both give onInviteResult(false) with no
                // message.
                JSONObject body = JSON.parseObject(result);
                getView().onInviteResult(body != null && body.getIntValue("code") == 0);
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onInviteResult(false);
                }
            }
        });
    }
}
