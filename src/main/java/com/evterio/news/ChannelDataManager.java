/*
 * Sends one GET for a menu's channel tabs, with the signed-in user's id, and parses the JSON
 * answer into a TabResult before calling back.
 */
package com.evterio.news;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.TabResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the channel tabs of one menuId from the server, as the user on this device subscribed
 * them in the channel editor. The callback gets the answer's JSON text
 * and its channels; it is called only for code 0 with a channel list, so a failed or empty
 * answer leaves the caller's tabs as they are.
 */
public class ChannelDataManager {

    public interface ChannelLoadCallback {
        void onLoaded(String channel, ArrayList<ChannelItem> channels);

        /** The channels could not be loaded. */
        default void onFailure() {
        }
    }

    public void loadChannels(String menuId, final ChannelLoadCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("menuId", menuId);
        params.put("userId", ServiceLocator.getService(LoginService.class).getUserId());
        HttpClient.getInstance().request(HttpClient.GET, ApiUrls.getTabListUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw text is handed on together with the parsed list, so the caller gets both
                // the text and the parsed channels.
                TabResult tabResult = JSON.parseObject(result, TabResult.class);
                // A non-zero code or missing data ends here with no callback at all, not even
                // onFailure; onFailure comes only from a transport error.
                if (tabResult != null && tabResult.getCode() == 0 && tabResult.getData() != null) {
                    callback.onLoaded(result, tabResult.getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The error is logged before onFailure, which does nothing unless the callback
                // overrides it.
                LogUtils.e("ChannelDataManager", "channels not loaded: " + throwable);
                callback.onFailure();
            }
        });
    }
}
