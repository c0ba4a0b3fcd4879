package com.evterio.discovery.api;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the labels of one module (for example 便民服务) page by page. The page number comes back
 * as the request id; a failed request or an answer whose code is not 0 comes back as a null list.
 */
public class BranchRepository {

    public interface LoadCallback {
        void onLabelsLoaded(int requestId, List<LabelModel> labelModels);
    }

    private static final int PAGE_SIZE = 20;

    private LoadCallback loadCallback;

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void loadLabels(String moduleName, final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("moduleName", moduleName);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, ApiUrls.getLabelListUrl(), params,
                new HttpCallback<BaseBodyDataModel<List<LabelModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<LabelModel>> result) {
                        loadCallback.onLabelsLoaded(page, result != null && result.getCode() == 0 ? result.getData() : null);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        loadCallback.onLabelsLoaded(page, null);
                    }
                });
    }
}
