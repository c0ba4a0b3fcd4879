/*
 * Loads one page of a user's published content, ten items per page, and reports it to the
 * registered listener together with the page number that was requested. There are two request
 * forms: a parameter call keyed by user id, and a JSON post keyed by fans id and circle id. Both
 * parse the raw response with fastjson and funnel into handleSuccess or handleError. The listener
 * must be set before a request finishes, or its result is dropped.
 */
package com.evterio.seedingmaster.page.newmaster.masterdetail;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.seedingmaster.model.MediaNumPublishListModel;
import com.evterio.seedingmaster.model.MediaNumPublishListResult;
import com.evterio.seedingmaster.network.Api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMasterDetailApi {
    /**
     * There is a single listener slot: setting a new listener replaces the old one, and setting
     * null silences results.
     */
    private MasterNoteListener listener;
    private String id;
    private String circleId;

    public NewMasterDetailApi(String id, String circleId) {
        this.id = id;
        this.circleId = circleId;
    }
    /**
     * pageNo is sent as currentPage and echoed back to the listener. A caller that requests page 3
     * therefore sees onSuccess(3, …) or onError(3), and can match late responses to their pages.
     */
    public void getContentOfficial4Page(int pageNo) {
        String url = Api.getContentOfficial4Page();
        Map<String, String> params = new HashMap<>();
        params.put("userIds", id);
        params.put("currentPage", String.valueOf(pageNo));
        params.put("pageNum", String.valueOf(10));
        params.put("articleType", "0");
        Log.d("http", "url: " + url);
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "/getContentOfficial4Page: " + response);
                MediaNumPublishListResult result = JSON.parseObject(response, MediaNumPublishListResult.class);
                // A null result, a non-zero code, null data or a null results list each count as
                // an error. An empty list still counts as success.
                if (result != null && result.getCode() == 0 && result.getData() != null && ((MediaNumPublishListModel) result.getData()).getResults() != null) {
                    handleSuccess(pageNo, ((MediaNumPublishListModel) result.getData()).getResults());
                } else {
                    handleError(pageNo);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                e.printStackTrace();
                handleError(pageNo);
            }
        });
    }


    /**
     * Unlike the first form, this one sends articleType as a JSON number rather than a string,
     * adds circleId to the body and sends the id as fansIds.
     */
    public void getContentOfficial4PageV2(int pageNo) {
        String url = Api.getContentOfficial4PageV2();
        JSONObject object = new JSONObject();
        object.put("fansIds", id);
        object.put("currentPage", String.valueOf(pageNo));
        object.put("pageNum", String.valueOf(10));
        object.put("articleType", 0);
        object.put("circleId", circleId);
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + object.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(1, url, object.toString(), new DefaultHttpCallback<String>() {

            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "/getContentOfficial4PageV2: " + response);
                MediaNumPublishListResult result = JSON.parseObject(response, MediaNumPublishListResult.class);
                if (result != null && result.getCode() == 0 && result.getData() != null && ((MediaNumPublishListModel) result.getData()).getResults() != null) {
                    handleSuccess(pageNo, ((MediaNumPublishListModel) result.getData()).getResults());
                } else {
                    handleError(pageNo);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                e.printStackTrace();
                handleError(pageNo);
            }
        });
    }



    /**
     * Server rejections and transport errors both end here with only the page number, so the
     * listener cannot tell them apart.
     */
    private void handleError(int pageNo) {
        if (listener != null) {
            listener.onError(pageNo);
        }
    }

    private void handleSuccess(int pageNo, List<DynamicInfo> info) {
        if (listener != null) {
            listener.onSuccess(pageNo, info);
        }
    }

    public void setListener(MasterNoteListener listener) {
        this.listener = listener;
    }

    /**
     * Receives each page outcome keyed by the page number that was requested.
     */
    public interface MasterNoteListener {
        void onSuccess(int requestPage, List<DynamicInfo> data);

        void onError(int pageNo);
    }
}
