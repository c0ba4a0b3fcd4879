/*
 * Each load call sends one GET to the party-committee list endpoint with page and pageSize. The
 * page number and the module list then go to the LoadCallback stored by setCallback, which must be
 * set before load. Nothing is kept between calls, so every page is fetched fresh.
 */
package com.evterio.discovery.api;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the party-committee modules (党委会) page by page. A failed request or an answer whose code
 * is not 0 comes back as a null list.
 */
public class PartyCommitteeLoader {

    public interface LoadCallback {
        void onLoaded(int currentPage, List<ModuleModel> modules);
    }

    /**
     * Eighteen modules per page, a different size from the label and road-condition lists.
     */
    private static final int PAGE_SIZE = 18;

    private LoadCallback callback;

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void load(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, ApiUrls.getPartyCommitteeListUrl(), params,
                new HttpCallback<BaseBodyDataModel<List<ModuleModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<ModuleModel>> result) {
                        // The requested page is echoed back so the caller knows which page
                        // arrived. A null body, a code other than 0 or null data all yield null.
                        callback.onLoaded(page, result != null && result.getCode() == 0 ? result.getData() : null);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        callback.onLoaded(page, null);
                    }
                });
    }
}
