/*
 * queryAppModule4page sends one GET to LiveApiUrls.getAppModuleUrl() with no paging and passes the
 * module list to the ModuleListener set beforehand. The listener has no error method, so the
 * caller must read null as "no modules".
 */
package com.evterio.frequencyroom.page.livelist;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.live.api.LiveApiUrls;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the modules (radio channels) shown in the live list's first row. A failed request or an
 * answer whose code is not 0 is reported as a null list.
 */
public class ModuleApi {

    public interface ModuleListener {
        void onSuccess(List<ModuleModel> moduleModels);
    }

    private ModuleListener listener;

    public void setListener(ModuleListener listener) {
        this.listener = listener;
    }

    public void queryAppModule4page() {
        // An empty map rather than null is passed, so the request carries no parameters.
        HttpClient.getInstance().request(HttpClient.GET, LiveApiUrls.getAppModuleUrl(), new HashMap<String, String>(),
                new HttpCallback<BaseBodyDataModel<List<ModuleModel>>>() {
                    @Override
                    public void onSuccess(BaseBodyDataModel<List<ModuleModel>> result) {
                        listener.onSuccess(result != null && result.getCode() == 0 ? result.getData() : null);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        listener.onSuccess(null);
                    }
                });
    }
}
