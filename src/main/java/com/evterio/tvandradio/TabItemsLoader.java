/*
 * Requests the tabs for one type name and sorts the answer into exactly one of three callbacks.
 */
package com.evterio.tvandradio;

import com.evterio.base.business.model.LiveTvItem;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the channel lists (tabs) of the TV or the radio section, by its type name.
 */
public class TabItemsLoader {

    public interface TabItemsCallback {
        void onSuccess(List<LiveTvItem> list);

        void onEmpty();

        void onFailure();
    }

    /**
     * callback is called without a null check, so it must not be null.
     */
    public void loadTabItems(final TabItemsCallback callback, String typeName) {
        Map<String, String> params = new HashMap<>();
        params.put("typeName", typeName);
        String url = OnAirConsts.publicUrl() + "api/tvandradio/tabs" + OnAirConsts.faBuAppCode();
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<BaseBodyDataModel<List<LiveTvItem>>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<List<LiveTvItem>> result) {
                // A missing answer or a non-zero code counts as failure, the same as a network
                // error, not as an empty list.
                if (result == null || result.getCode() != 0) {
                    callback.onFailure();
                } else if (result.getData() == null || result.getData().isEmpty()) {
                    callback.onEmpty();
                } else {
                    callback.onSuccess(result.getData());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure();
            }
        });
    }
}
