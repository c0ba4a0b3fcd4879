/*
 * Builds the follow feed in one or two chained POST requests. refresh first asks for the followed
 * accounts and, answered or not, goes on to the dynamics; loadMore asks for the dynamics alone.
 * Each chain owns a fresh list that the dynamics are appended to, and deliver hands that list to
 * the one callback. The callback must be set before any answer comes back.
 */
package com.evterio.medianumber.loader;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MediaNumFocusInfo;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the 关注 channel for the signed-in user. Page 1 starts with one strip item (article type
 * -1) whose results are the media accounts the user follows, followed by the first page of their
 * dynamics; later pages hold dynamics only. Every answer, failed ones included, reaches the
 * callback with the page it was asked for.
 */
public class FocusListLoader {

    public interface ListCallback {
        void onDataLoaded(int requestPage, List<DynamicInfo> results);
    }

    /** Rows per page; the strip asks for this many accounts, and shows its more tile at exactly 10. */
    private static final int PAGE_SIZE = 10;

    private ListCallback callback;

    // 关注的媒体号
    private static String focusAccountsUrl() {
        return OnAirConsts.publicUrl() + "api/medianum/focus/accounts" + OnAirConsts.faBuAppCode();
    }

    // 关注的媒体号的动态
    private static String focusDynamicsUrl() {
        return OnAirConsts.publicUrl() + "api/medianum/focus/dynamics" + OnAirConsts.faBuAppCode();
    }

    public void setCallback(ListCallback callback) {
        this.callback = callback;
    }

    /** Loads the followed accounts, then the given page of dynamics. */
    public void refresh(final int page) {
        // The accounts are always asked for as page 1, whatever page the dynamics are for.
        HttpClient.getInstance().request(HttpClient.POST, focusAccountsUrl(), body(1), new HttpCallback<BaseBodyDataModel<List<MediaNumFocusInfo>>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<List<MediaNumFocusInfo>> result) {
                List<DynamicInfo> list = new ArrayList<>();
                // The strip is added only for a code-0 answer with at least one account. With
                // none, the list starts straight with the dynamics, so the strip never shows
                // empty.
                if (result != null && result.getCode() == 0 && result.getData() != null && result.getData().size() > 0) {
                    DynamicInfo strip = new DynamicInfo();
                    strip.setArticleType(-1);
                    strip.setResults(result.getData());
                    list.add(strip);
                }
                loadDynamics(page, list);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed account request still loads the dynamics, just without the strip.
                loadDynamics(page, new ArrayList<DynamicInfo>());
            }
        });
    }

    public void loadMore(int page) {
        loadDynamics(page, new ArrayList<DynamicInfo>());
    }

    /** Appends the page of dynamics to list and hands the whole list to the callback. */
    private void loadDynamics(final int page, final List<DynamicInfo> list) {
        HttpClient.getInstance().request(HttpClient.POST, focusDynamicsUrl(), body(page), new HttpCallback<BaseBodyDataModel<List<DynamicInfo>>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<List<DynamicInfo>> result) {
                // A failed or non-zero answer adds nothing but still delivers, so the caller
                // always learns the page ended. Example: refresh(1) with 3 followed accounts and
                // 10 dynamics delivers 11 items, strip first; if the dynamics fail, it delivers
                // the strip alone.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                    list.addAll(result.getData());
                }
                deliver(page, list);
            }

            @Override
            public void onFailure(Throwable throwable) {
                deliver(page, list);
            }
        });
    }

    private void deliver(int page, List<DynamicInfo> list) {
        callback.onDataLoaded(page, list);
    }

    /** The signed-in user's id as fansId, with the page and its size. */
    private static String body(int page) {
        // pageNum carries the page size, not the page number; currentPage is the page.
        JSONObject body = new JSONObject();
        body.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        body.put("currentPage", page);
        body.put("pageNum", PAGE_SIZE);
        return body.toJSONString();
    }
}
