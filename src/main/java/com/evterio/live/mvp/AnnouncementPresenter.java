/*
 * One GET with the room id as its only parameter. While a view is attached, every outcome ends in
 * exactly one showAnnouncement call.
 */
package com.evterio.live.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.model.AnnouncementInfo;

import java.util.HashMap;
import java.util.Map;

/** Loads a live room's announcement. */
public class AnnouncementPresenter extends BasePresenter<AnnouncementContract.AnnouncementView> {

    public void getAnnouncement(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        HttpClient.getInstance().request(HttpClient.GET, LiveApiUrls.getAnnouncementUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject body = JSON.parseObject(result);
                if (getView() == null) {
                    return;
                }
                // The reply needs code 0 and a data object. For example,
                // {"code":0,"data":{"content":"<p>Hi</p>"}} gives an info holding that content,
                // while {"code":1} gives null with no message.
                if (body != null && body.getIntValue("code") == 0 && body.getJSONObject("data") != null) {
                    // toJavaObject fills AnnouncementInfo's content from the data object's content
                    // key.
                    getView().showAnnouncement(body.getJSONObject("data").toJavaObject(AnnouncementInfo.class));
                } else {
                    getView().showAnnouncement(null);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // The message goes first, then null clears the announcement.
                    getView().showMessage("公告加载失败");
                    getView().showAnnouncement(null);
                }
            }
        });
    }
}
