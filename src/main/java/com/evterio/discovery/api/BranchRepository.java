/*
 * Both public load methods fill a parameter map and hand it to request(), which adds paging and
 * sends one GET to the label-list endpoint. The answer goes to the one LoadCallback stored by
 * setLoadCallback, so that must be called before any load. Calls are not tracked or queued, and
 * the callback tells pages apart only by the page number it gets back.
 */
package com.evterio.discovery.api;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the labels of one module (for example 便民服务) page by page, by the module's name, or by
 * its id and a kind of label, with a keyword that the label names must hold. The page number comes
 * back as the request id; a failed request or an answer whose code is not 0 comes back as a null
 * list.
 */
public class BranchRepository {

    public interface LoadCallback {
        void onLabelsLoaded(int requestId, List<LabelModel> labelModels);
    }

    /**
     * Twenty labels per page, sent as pageSize with every request from either load method.
     */
    private static final int PAGE_SIZE = 20;

    private LoadCallback loadCallback;

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void loadLabels(String moduleName, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("moduleName", moduleName);
        // Only moduleName is sent on this path, with no keyword, module id or label kind.
        request(ApiUrls.getLabelListUrl(), params, page);
    }

    /** The label kind goes into the URL as it is given: an id, or a name its caller has encoded. */
    public void load(String keyword, String labelType, String moduleId, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("moduleId", moduleId);
        // This path sends no moduleName, and it relies on the label-list URL already holding a
        // query, since it adds its parameter with '&'.
        request(ApiUrls.getLabelListUrl() + "&labelType=" + labelType, params, page);
    }

    private void request(String url, Map<String, String> params, final int page) {
        // Paging is added here, on top of the caller's keys, so both load paths page the same way.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, url, params,
                new HttpCallback<BaseBodyDataModel<List<LabelModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<LabelModel>> result) {
                        // The page captured at the call is passed back unchanged. A null body, a
                        // code other than 0 or null data all give null; for example, code 1 for
                        // page 3 calls onLabelsLoaded(3, null).
                        loadCallback.onLabelsLoaded(page, result != null && result.getCode() == 0 ? result.getData() : null);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadCallback.onLabelsLoaded(page, null);
                    }
                });
    }
}
