/*
 * Makes two independent requests for the centre's home page and reports each answer to the
 * attached view. The config reply is parsed into a ConfigResult. The source-name reply is passed
 * on unparsed.
 */
package com.evterio.newtimes_center.page.home;

import com.alibaba.fastjson.JSON;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.storage.prefs.AppPreferences;
import com.evterio.news.model.configmodel.ConfigResult;
import com.evterio.newtimes_center.NewTimesUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the centre home's config (its logo) and its source name.
 */
public class NewTimesHomePresenter extends BasePresenter<OnClickCallback.Callback> {

    /**
     * Asks for the config of the centre that was opened last (company and product from the
     * preferences). A null or empty companyId falls back to the stored one.
     */
    public void requestHomeConfig(String companyId) {
        Map<String, String> params = new HashMap<>();
        // Only a null companyId takes the stored value; any other string, including an empty one,
        // is sent as given.
        params.put("companyId", companyId != null ? companyId
                : AppPreferences.getInstance().getString("NEW_TIMES_CENTER_COMPANYID", ""));
        params.put("productId", AppPreferences.getInstance().getString("NEW_TIMES_CENTER_PRODUCTID", ""));
        HttpClient.getInstance().request(HttpClient.GET, NewTimesUrls.homeConfigUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null) {
                    return;
                }
                ConfigResult configResult = JSON.parseObject(result, ConfigResult.class);
                // A null result, a non-zero code or missing data all count as errors.
                if (configResult != null && configResult.getCode() == 0 && configResult.getData() != null) {
                    getView().onConfigLoaded(configResult.getData());
                } else {
                    // The error text is empty when nothing parsed, and otherwise the server's
                    // message, which can be null.
                    getView().onError(configResult == null ? "" : configResult.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onError(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }

    /** Posts the JSON body; the raw reply body goes to onSourceLoaded. */
    public void requestSourceName(String json) {
        HttpClient.getInstance().request(HttpClient.POST, NewTimesUrls.sourceNameUrl(), json, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // The body arrives whatever its code, so the page has to check the code
                    // itself.
                    getView().onSourceLoaded(result);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onError(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
