/*
 * loadPage sends one GET to the road-condition list endpoint with page and pageSize. It passes the
 * page and its posts to the PageLoadCallback, which must be set before the first call. A failure
 * and a refused answer arrive in the same form, so the caller cannot tell them apart.
 */
package com.evterio.discovery.page.roadcondition;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.discovery.api.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the road-condition posts page by page. A failed request or an answer whose code is not 0
 * comes back as a null list, that is as an empty page.
 */
public class RoadConditionLoader {

    public interface PageLoadCallback {
        void onPageLoaded(int page, List<PostModel> list);
    }

    /**
     * Ten posts per page.
     */
    private static final int PAGE_SIZE = 10;

    private PageLoadCallback pageLoadCallback;

    public void setPageLoadCallback(PageLoadCallback pageLoadCallback) {
        this.pageLoadCallback = pageLoadCallback;
    }

    public void loadPage(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, ApiUrls.getRoadConditionListUrl(), params,
                new HttpCallback<BaseBodyDataModel<List<PostModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<PostModel>> result) {
                        // A null body, a code other than 0 or null data all yield null; for
                        // example, code 2 for page 4 calls onPageLoaded(4, null).
                        pageLoadCallback.onPageLoaded(page, result != null && result.getCode() == 0 ? result.getData() : null);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        pageLoadCallback.onPageLoaded(page, null);
                    }
                });
    }
}
