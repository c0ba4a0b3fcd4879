/*
 * Requests one page of the anchor's past rooms by GET, with the page number and size as query
 * parameters. An attached view always receives showRooms. A non-zero code or a transport error
 * first shows a message and then hands on the data or an empty list. The page can therefore treat
 * a failure like the end of the list and stop paging.
 */
package com.evterio.live.mvp;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.live.model.LiveRoomInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the anchor's past rooms a page at a time; a failed page shows its message and counts as
 * empty.
 */
public class HistoryLivePresenter extends BasePresenter<HistoryLiveContract.HistoryLiveView> {

    // 历史直播
    private static String historyUrl() {
        return OnAirConsts.publicUrl() + "api/live/anchor/history" + OnAirConsts.faBuAppCode();
    }

    public void loadRooms(int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        // The index is sent as given; no range check is made here.
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        HttpClient.getInstance().request(HttpClient.GET, historyUrl(), params,
                new HttpCallback<BaseBodyDataModel<List<LiveRoomInfo>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<LiveRoomInfo>> result) {
                        if (getView() == null) {
                            return;
                        }
                        // A non-zero code shows the message but does not return: any data in that
                        // answer is still passed to showRooms below.
                        if (result == null || result.getCode() != 0) {
                            getView().showMessage(result == null ? "" : result.getMessage());
                        }
                        // Null data becomes a fresh empty list, so the view never gets null; e.g.
                        // code 0 with data null shows no message and an empty page.
                        getView().showRooms(result == null || result.getData() == null
                                ? new ArrayList<LiveRoomInfo>() : result.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (getView() != null) {
                            getView().showMessage(String.valueOf(throwable.getMessage()));
                            getView().showRooms(new ArrayList<LiveRoomInfo>());
                        }
                    }
                });
    }
}
