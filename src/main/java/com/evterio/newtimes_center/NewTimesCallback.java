/*
 * Base for the centre's reply handlers. It parses the raw text once and sends the result to
 * onData, onCode or onFailed. Subclasses implement onData and onFailed and can override onCode to
 * treat some codes differently. The static helpers read a page's items and total from the body
 * that onData receives.
 */
package com.evterio.newtimes_center;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the centre's replies, {code, message, data}: code 0 goes to onData with the whole body,
 * any other code to onCode (by default onFailed with the message), a transport failure to
 * onFailed.
 */
public abstract class NewTimesCallback extends HttpCallback<String> {

    @Override
    public void onSuccess(String result) {
        JSONObject body = JSON.parseObject(result);
        if (body == null) {
            // A reply that parses to null is reported as a failure with an empty message.
            onFailed("");
            return;
        }
        int code = body.getIntValue("code");
        if (code == 0) {
            onData(body);
        } else {
            // The message can be null when the reply has none; the default onCode passes it on
            // unchanged.
            onCode(code, body.getString("message"));
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        // String.valueOf keeps this path from passing a null reference; an exception with no
        // message arrives as the text "null".
        onFailed(String.valueOf(throwable.getMessage()));
    }

    protected abstract void onData(JSONObject body);

    protected void onCode(int code, String message) {
        onFailed(message);
    }

    protected abstract void onFailed(String message);

    /** The items of a page: data.results, or data itself when it is a list; empty when absent. */
    public static <T> List<T> results(JSONObject body, Class<T> type) {
        // For example, data [a,b] gives two items, data {"results":[a]} gives one, and data {} or
        // a missing data gives a new empty list.
        Object data = body.get("data");
        JSONArray array = null;
        if (data instanceof JSONArray) {
            array = (JSONArray) data;
        } else if (data instanceof JSONObject) {
            array = ((JSONObject) data).getJSONArray("results");
        }
        return array == null ? new ArrayList<T>() : array.toJavaList(type);
    }

    /** The total of a page (data.total), or the size of the list when the reply carries none. */
    public static int total(JSONObject body) {
        // For example, data [a,b,c] gives 3 and data {"total":12} gives 12. Data that is an object
        // without total gives 0, even when it holds results.
        Object data = body.get("data");
        if (data instanceof JSONObject && ((JSONObject) data).containsKey("total")) {
            return ((JSONObject) data).getIntValue("total");
        }
        return data instanceof JSONArray ? ((JSONArray) data).size() : 0;
    }
}
