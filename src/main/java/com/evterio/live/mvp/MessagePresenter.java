/*
 * Asks the server by GET for a room's chat notice and hands its text to the chat view's
 * showNotice. If the answer has no data object, or the request fails, the view gets an empty
 * string. An attached view is therefore answered once per request.
 */
package com.evterio.live.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.live.api.LiveApiUrls;

import java.util.HashMap;
import java.util.Map;

/** Fetches the notice that a room's chat shows first. */
public class MessagePresenter extends BasePresenter<ChatContract.ChatView> {

    /** The notice of the room (an empty id asks for the rooms' common notice). */
    public void fetchMessages(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        HttpClient.getInstance().request(HttpClient.GET, LiveApiUrls.getChatNoticeUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject body = JSON.parseObject(result);
                // The code field is not checked: any body that carries a data object is read.
                JSONObject data = body == null ? null : body.getJSONObject("data");
                if (getView() != null) {
                    // A data object without a notice field gives null from getString, not an empty
                    // string.
                    getView().showNotice(data == null ? "" : data.getString("notice"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().showNotice("");
                }
            }
        });
    }
}
