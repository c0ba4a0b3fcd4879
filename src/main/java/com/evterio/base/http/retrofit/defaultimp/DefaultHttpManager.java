/*
 * One shared instance that forwards every call to HttpClient.getInstance() and adds nothing of its
 * own.
 */
package com.evterio.base.http.retrofit.defaultimp;

import com.evterio.base.network.http.client.HttpClient;

import java.util.Map;

/** The HttpClient under the names that some callers use. */
public class DefaultHttpManager {
    private static final DefaultHttpManager INSTANCE = new DefaultHttpManager();

    public static DefaultHttpManager getInstance() {
        return INSTANCE;
    }

    /**
     * callForJsonData and callForStringData make the identical request call with the same
     * arguments.
     */
    public <T> void callForJsonData(int method, String url, Map<String, String> params, DefaultHttpCallback<T> callback) {
        HttpClient.getInstance().request(method, url, params, callback);
    }

    public <T> void callForStringData(int method, String url, Map<String, String> params, DefaultHttpCallback<T> callback) {
        HttpClient.getInstance().request(method, url, params, callback);
    }

    /** Sends json as the request's body. */
    public <T> void postJsonStringForData(int method, String url, String json, DefaultHttpCallback<T> callback) {
        // Uses HttpClient's String-body overload instead of the params map.
        HttpClient.getInstance().request(method, url, json, callback);
    }

    /**
     * canncel passes the tag straight to HttpClient.cancel.
     */
    public void canncel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }
}
