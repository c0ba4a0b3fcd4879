/*
 * Requests one page of a channel's feed with the channel's id and page id, the page index and a
 * fixed size, and reports each answer to the callback set last. The page index is echoed back with
 * every outcome, so the caller can tell a first page from a later one.
 */
package com.evterio.news.presenter;

import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.news.api.ApiUrls;
import com.evterio.news.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads one channel's article feed page by page and hands each page of list models to its
 * callback. Pages start at 1.
 */
public class ChannelListPresenter {

    /**
     * Sent as pageNum with every request.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Told the outcome of each page request.
     */
    public interface ChannelListCallback {
        void onLoadFailed(int pageIndex);

        void onLoadSuccess(int pageIndex, ArrayList<Model> data);
    }

    private final ChannelItem channel;
    private ChannelListCallback callback;

    public ChannelListPresenter(ChannelItem channel) {
        this.channel = channel;
    }

    public void setCallback(ChannelListCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback is read when the answer arrives, not when the request is sent, so a callback
     * set or changed in between is the one that hears the result.
     */
    public void loadData(final int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("channelId", channel.get_id());
        params.put("pageId", channel.getPageId());
        params.put("currentPage", String.valueOf(pageIndex));
        params.put("pageNum", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, ApiUrls.getChannelListUrl(), params, new HttpCallback<BaseBodyDataModel<ArrayList<Model>>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<ArrayList<Model>> result) {
                if (callback == null) {
                    return;
                }
                if (result != null && result.getCode() == 0) {
                    // Success can carry null data when the reply has none; it is passed through as
                    // it is.
                    callback.onLoadSuccess(pageIndex, result.getData());
                } else {
                    callback.onLoadFailed(pageIndex);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Transport failures and non-zero codes both end in onLoadFailed with the same
                // page index.
                if (callback != null) {
                    callback.onLoadFailed(pageIndex);
                }
            }
        });
    }
}
