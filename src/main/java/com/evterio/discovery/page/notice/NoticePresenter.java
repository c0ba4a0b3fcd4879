/*
 * Each load call sends one GET to SeedingApiUrls.listLabelPosts() with the label id fixed at
 * construction, plus page and pageSize. It reports to the NoticeListener, which must be set before
 * load. Success and failure reach separate methods, so the caller can show an error code instead
 * of an empty page.
 */
package com.evterio.discovery.page.notice;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.seedingmaster.api.SeedingApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the notice posts of one label page by page. An answer whose code is not 0 is reported with
 * that code, a failed request with -1.
 */
public class NoticePresenter {

    public interface NoticeListener {
        void onLoaded(int page, ArrayList<PostModel> items);

        void onError(int statusCode);
    }

    /**
     * Ten posts per page.
     */
    private static final int PAGE_SIZE = 10;

    private final String labelId;
    private NoticeListener listener;

    public NoticePresenter(String labelId) {
        this.labelId = labelId;
    }

    public void setNoticeListener(NoticeListener listener) {
        this.listener = listener;
    }

    public void load(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("labelId", labelId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, SeedingApiUrls.listLabelPosts(), params,
                new HttpCallback<BaseBodyDataModel<ArrayList<PostModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<ArrayList<PostModel>> result) {
                        // Only code 0 counts as success. The data is passed on as it is, so code 0
                        // with no data gives onLoaded(page, null).
                        if (result != null && result.getCode() == 0) {
                            listener.onLoaded(page, result.getData());
                        } else {
                            // A null body has no code, so -1 stands in, the same value onFailure
                            // sends; a body with code 5 gives onError(5).
                            listener.onError(result == null ? -1 : result.getCode());
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        listener.onError(-1);
                    }
                });
    }
}
