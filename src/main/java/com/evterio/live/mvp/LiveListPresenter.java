/*
 * Posts the caller's ready-made JSON request to the rooms address and hands the converted answer
 * to onRoomsLoaded. A failed request hands null instead, so a view can tell a failure from an
 * empty page.
 */
package com.evterio.live.mvp;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.model.LiveRoomInfo;

/** Loads pages of live rooms (the request as JSON: type, currentPage, pageNum, conditionParam, sort). */
public class LiveListPresenter extends BasePresenter<LiveListContract.LiveListView> {

    public void loadRooms(String request) {
        // The body is sent as the string given; nothing here checks that it holds the fields
        // listed above.
        HttpClient.getInstance().request(HttpClient.POST, LiveApiUrls.getRoomsUrl(), request, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onRoomsLoaded(results(result, LiveRoomInfo.class));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onRoomsLoaded(null);
                }
            }
        });
    }
}
