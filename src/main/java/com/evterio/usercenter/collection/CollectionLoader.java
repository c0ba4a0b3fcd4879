/*
 * Fetches one page of the signed-in user's records of a given type and reports it through a single
 * listener. load builds the JSON request, parses the answer with fastjson, and calls deliver with
 * the page number it was asked for, so the listener can tell answers for different pages apart. A
 * failure, a non-zero code or missing data still produces a call with an empty list, never null. A
 * page that arrives while no listener is set is dropped.
 */
package com.evterio.usercenter.collection;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.ServiceLocator;
import com.evterio.base.service.login.LoginService;
import com.evterio.usercenter.model.CollectionModel;

import java.util.ArrayList;

/**
 * Loads one page of the user's records of a kind (browsing history, collections, followed
 * masters) and hands the rows to its listener. A failed or empty answer is handed on as an
 * empty page.
 */
public class CollectionLoader {

    /**
     * These are the values for load's type argument, sent as the request's type field.
     */
    public static final String HISTORY_TYPE = "history";
    public static final String COLLECTION_TYPE = "collection";
    public static final String TYPE_MASTER = "master";

    /** Rows asked for per page. */
    private static final int PAGE_SIZE = 10;

    private OnLoadListener onLoadListener;

    public interface OnLoadListener {
        void onLoaded(int page, ArrayList<CollectionModel> items);
    }

    private static String recordsUrl() {
        return OnAirConsts.publicUrl() + "api/fans/records" + OnAirConsts.faBuAppCode();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.onLoadListener = listener;
    }

    /**
     * Posts {fansId, type, currentPage, pageNum}; the answer's data.results are the rows.
     */
    public void load(final int page, String type) {
        JSONObject params = new JSONObject();
        params.put("fansId", ServiceLocator.getService(LoginService.class).getUserId());
        params.put("type", type);
        params.put("currentPage", page);
        // pageNum is the page size, 10 rows, while currentPage is the index passed in. For
        // example, load(2, HISTORY_TYPE) asks for page 2 of the history at 10 rows per page.
        params.put("pageNum", PAGE_SIZE);
        HttpClient.getInstance().request(HttpClient.POST, recordsUrl(), params.toString(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ArrayList<CollectionModel> items = new ArrayList<>();
                JSONObject body = JSON.parseObject(result);
                if (body != null && body.getIntValue("code") == 0 && body.getJSONObject("data") != null) {
                    JSONArray results = body.getJSONObject("data").getJSONArray("results");
                    if (results != null) {
                        items.addAll(results.toJavaList(CollectionModel.class));
                    }
                }
                deliver(page, items);
            }

            @Override
            public void onFailure(Throwable throwable) {
                deliver(page, new ArrayList<CollectionModel>());
            }
        });
    }

    /**
     * Another entry point to load, with the same effect.
     */
    public void loadData(int page, String type) {
        load(page, type);
    }

    private void deliver(int page, ArrayList<CollectionModel> items) {
        if (onLoadListener != null) {
            onLoadListener.onLoaded(page, items);
        }
    }
}
