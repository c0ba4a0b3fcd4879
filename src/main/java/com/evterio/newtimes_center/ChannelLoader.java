/*
 * Asks the centre's channels endpoint for the channel list of the company and product stored in
 * the preferences, and turns the reply into a list of ChannelItem for the callback. A reply with
 * code 0 always ends in onChannelsLoaded, even when it holds no channels. A null body, a non-zero
 * code or a transport failure ends in onChannelsFailed.
 */
package com.evterio.newtimes_center;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.storage.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the channels of the centre that was opened last (company and product from the
 * preferences) for the tabs under the home grid.
 */
public class ChannelLoader {

    public interface ChannelCallback {
        void onChannelsLoaded(ArrayList<ChannelItem> channelItems);

        void onChannelsFailed();
    }

    /**
     * The callback is used without a null check, so callers must pass one.
     */
    public void load(final ChannelCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Missing preferences are sent as empty strings, not left out.
        params.put("companyId", AppPreferences.getInstance().getString("NEW_TIMES_CENTER_COMPANYID", ""));
        params.put("productId", AppPreferences.getInstance().getString("NEW_TIMES_CENTER_PRODUCTID", ""));
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.channelsUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject body = JSON.parseObject(result);
                if (body == null || body.getIntValue("code") != 0) {
                    callback.onChannelsFailed();
                    return;
                }
                ArrayList<ChannelItem> items = new ArrayList<>();
                // The data is read back as text and parsed again into the typed list.
                String data = body.getString("data");
                if (data != null) {
                    List<ChannelItem> list = JSON.parseArray(data, ChannelItem.class);
                    if (list != null) {
                        items.addAll(list);
                    }
                }
                // For example, a reply {"code":0} with no data gives an empty list, not a failure.
                callback.onChannelsLoaded(items);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onChannelsFailed();
            }
        });
    }
}
