/*
 * One presenter can serve many page loads; each request remembers its own page number and hands it
 * back, so answers arriving out of order can still be placed.
 */
package com.evterio.tvandradio;

import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.tvandradio.model.TvItemModel;

import java.util.List;
import java.util.Map;

/**
 * Loads a page of a tab's channels (params id, currentPage, pageNum). The callback hears the page
 * and its channels, or that the page failed.
 */
public class TvListPresenter {

    public interface TvListCallback {
        void onTvListLoaded(int page, List<TvItemModel> items);

        void onLoadFailed(int page);
    }

    /**
     * Read when each answer arrives, not when the request starts, so setting it to null silences
     * answers still in flight.
     */
    private TvListCallback callback;

    public void setCallback(TvListCallback callback) {
        this.callback = callback;
    }

    public void loadTvList(Map<String, String> params, final int page) {
        String url = OnAirConsts.publicUrl() + "api/tvandradio/list" + OnAirConsts.faBuAppCode();
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<BaseBodyDataModel<List<TvItemModel>>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<List<TvItemModel>> result) {
                if (callback == null) {
                    return;
                }
                // A null answer or a non-zero code is a failure of that page.
                if (result == null || result.getCode() != 0) {
                    callback.onLoadFailed(page);
                } else {
                    // The data goes on as it came, without the null or empty check that
                    // TabItemsLoader makes.
                    callback.onTvListLoaded(page, result.getData());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (callback != null) {
                    callback.onLoadFailed(page);
                }
            }
        });
    }
}
