/*
 * Both entry points fill a fresh parameter map and hand it to load(), which adds the paging fields
 * and sends one GET; the page number travels into the callback unchanged.
 */
package com.evterio.ugc.list;

import com.evterio.base.model.BaseBodyDataModel;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.ugc.api.UrlProvider;
import com.evterio.ugc.model.UgcModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the posts of one page type (a topic, or the civilisation centre's "culture") page by page,
 * or the signed-in user's own posts. An answer whose code is not 0, or a failed request, comes
 * back through onError.
 */
public class UgcPageLoader {

    public interface LoadCallback {
        void onSuccess(int currentPage, List<UgcModel> result);

        void onError(int currentPage, String message);
    }

    /**
     * Items asked for per page; every request sends it as pageSize.
     */
    private static final int PAGE_SIZE = 10;

    private final String pageType;
    /**
     * Must be set before any answer arrives: both outcomes call it without a null check.
     */
    private LoadCallback loadCallback;

    public UgcPageLoader(String pageType) {
        this.pageType = pageType;
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("pageType", pageType);
        load(UrlProvider.getListUrl(), params, page);
    }

    public void loadMyPage(int page) {
        Map<String, String> params = new HashMap<>();
        // The user id is read from the login service at call time; the map stores whatever it
        // returns.
        params.put("userId", ServiceLocator.getService(LoginService.class).getUserId());
        load(UrlProvider.getMyListUrl(), params, page);
    }

    private void load(String url, Map<String, String> params, final int page) {
        // For page 3 the map gains page=3 and pageSize=10 next to pageType or userId.
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpClient.getInstance().request(HttpClient.GET, url, params, new HttpCallback<BaseBodyDataModel<List<UgcModel>>>() {
            @Override
            public void onSuccess(BaseBodyDataModel<List<UgcModel>> result) {
                if (result != null && result.getCode() == 0) {
                    loadCallback.onSuccess(page, result.getData());
                } else {
                    // A null answer reports a null message; otherwise the server's message is
                    // passed on as it is.
                    loadCallback.onError(page, result == null ? null : result.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The exception's own message, which can be null.
                loadCallback.onError(page, throwable.getMessage());
            }
        });
    }
}
