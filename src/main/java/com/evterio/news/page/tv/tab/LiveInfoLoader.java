/*
 * Fetches the channel list for the TV or radio tabs with one GET and hands it to the callback set
 * beforehand.
 */
package com.evterio.news.page.tv.tab;

import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.utils.LogUtils;
import com.evterio.news.model.LiveInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the channels of the TV/radio page: type 0 asks for the TV channels, any other type for
 * the radio channels. The callback hears only of a list that holds at least one channel.
 */
public class LiveInfoLoader {

    public interface LiveInfoCallback {
        void onLoaded(List<LiveInfoModel> list);
    }

    /**
     * May be left null, in which case answers are dropped.
     */
    private LiveInfoCallback callback;

    public void setCallback(LiveInfoCallback callback) {
        this.callback = callback;
    }

    public void load(int type) {
        Map<String, String> params = new HashMap<>();
        // For example, type 0 sends "tv", and types 1 and 2 both send "radio".
        params.put("type", type == 0 ? "tv" : "radio");
        String url = OnAirConsts.publicUrl() + "api/news/tv/channels" + OnAirConsts.faBuAppCode();
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<BaseBodyDataModel<List<LiveInfoModel>>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<List<LiveInfoModel>> result) {
                // An error code, null data or an empty list all end without a call, so the tabs
                // keep whatever they already had.
                if (result != null && result.getCode() == 0 && result.getData() != null && !result.getData().isEmpty()
                        && callback != null) {
                    callback.onLoaded(result.getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are only logged; the callback is never told.
                LogUtils.e("LiveInfoLoader", "channels not loaded: " + throwable);
            }
        });
    }
}
