/*
 * Reads the user id from LoginService at call time, so it must run after login. The request is
 * asynchronous, and the result reaches only the callback.
 */
package com.evterio.usercenter.modify;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.usercenter.api.UserInfoApi;

/** Sends one changed field of the signed-in user's profile to the server. */
public class UserInfoModifier {

    /** Posts {id, key: value}; the callback gets the server's answer as text. */
    public static void modifyUserInfo(String key, String value, HttpCallback<String> callback) {
        JSONObject body = new JSONObject();
        body.put("id", ServiceLocator.get(LoginService.class).getUserId());
        // key is put after id, so a key of "id" would overwrite the user id in the body.
        body.put(key, value);
        HttpClient.getInstance().request(HttpClient.POST, UserInfoApi.modifyUserInfoUrl(), body.toString(), callback);
    }
}
