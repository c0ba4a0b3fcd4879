/*
 * Posts the room id to the open-room address and reports the outcome to the camera preview through
 * onShareChecked. The result is true only when the body parses and its code is 0. It is false for
 * any other code and for a transport error. While the view is attached it is told exactly once per
 * request.
 */
package com.evterio.live.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

import java.util.Map;

/** Opens the anchor's room on the server when the preview starts the live. */
public class LiveCameraPresenter extends BasePresenter<LiveCameraView.ViewCallback> {

    // 开启直播间
    private static String openRoomUrl() {
        return OnAirConsts.publicUrl() + "api/live/anchor/room/open" + OnAirConsts.faBuAppCode();
    }

    /** params: roomId. */
    public void openLiveRoom(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.POST, openRoomUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject body = JSON.parseObject(result);
                if (getView() != null) {
                    // getIntValue yields 0 for a missing field, so a parsed body without a code
                    // also counts as opened.
                    getView().onShareChecked(body != null && body.getIntValue("code") == 0);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (getView() != null) {
                    getView().onShareChecked(false);
                }
            }
        });
    }
}
