/*
 * Sends a GET to api/live/push/url under OnAirConsts.publicUrl(), with the code as its only
 * parameter, and hands the raw string answer straight to the caller's callback; nothing is parsed
 * here.
 */
package com.evterio.rtmplive.page.live;

import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;

import java.util.HashMap;
import java.util.Map;

/** Asks the server for the RTMP push address that an authorisation code gives (data.virtualUrl). */
public class PushUrlRequest {

    public void request(String code, HttpCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpClient.getInstance().request(HttpClient.GET, OnAirConsts.publicUrl() + "api/live/push/url", params, callback);
    }
}
