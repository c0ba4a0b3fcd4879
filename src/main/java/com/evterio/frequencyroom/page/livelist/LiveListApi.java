/*
 * queryLiveByModuleType sends one GET to LiveApiUrls.getLiveListUrl() with page and pageSize. It
 * reports through the MastNoteListener, which must be set first. Success and failure both call its
 * one onSuccess method, so a failure arrives as a null list with no next page.
 */
package com.evterio.frequencyroom.page.livelist;

import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.frequencyroom.model.LiveShowModel;
import com.evterio.live.api.LiveApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the live list's rows page by page. A page as long as PAGE_SIZE means another may follow.
 * A failed request or an answer whose code is not 0 is reported as an empty page.
 */
public class LiveListApi {

    public interface MastNoteListener {
        void onSuccess(int pageIndex, List<LiveShowModel> datas, boolean isNextEnable);
    }

    /**
     * Ten rows per page; it is also the count at which another page is assumed to exist.
     */
    private static final int PAGE_SIZE = 10;

    private MastNoteListener listener;

    public void setListener(MastNoteListener listener) {
        this.listener = listener;
    }

    public void queryLiveByModuleType(final int pageIndex) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, LiveApiUrls.getLiveListUrl(), params,
                new HttpCallback<BaseBodyDataModel<List<LiveShowModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<LiveShowModel>> result) {
                        List<LiveShowModel> datas = result != null && result.getCode() == 0 ? result.getData() : null;
                        // A next page is offered only when this one came back full: 10 rows give
                        // true, 7 give false, and null data gives false.
                        listener.onSuccess(pageIndex, datas, datas != null && datas.size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failure differs from a refused answer only in how it got here; both
                        // give null and stop paging.
                        listener.onSuccess(pageIndex, null, false);
                    }
                });
    }
}
