/*
 * Holds one view reference that subclasses read through getView, and offers a shared parser for
 * list answers in the server's code/data/results shape.
 */
package com.evterio.base.core.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Base of the MVP presenters: holds the view it is attached to between attachView and detachView.
 *
 * @param <V> the view the presenter drives
 */
public abstract class BasePresenter<V> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * Null before attachView and after detachView.
     */
    public V getView() {
        return view;
    }

    /**
     * The items of a list answer, {"code":0,"data":{"results":[...]}}, read as the given type;
     * null for an answer that is not one.
     */
    protected static <T> List<T> results(String answer, Class<T> type) {
        // Text that is not JSON throws from parseObject, because nothing here catches it.
        JSONObject body = JSON.parseObject(answer);
        // getIntValue gives 0 for a missing code, so an answer without "code" passes;
        // {"code":1,...}, or an answer with no data or no results, gives null.
        if (body == null || body.getIntValue("code") != 0 || body.getJSONObject("data") == null
                || body.getJSONObject("data").getJSONArray("results") == null) {
            return null;
        }
        // An empty results array gives an empty list, not null.
        return body.getJSONObject("data").getJSONArray("results").toJavaList(type);
    }
}
