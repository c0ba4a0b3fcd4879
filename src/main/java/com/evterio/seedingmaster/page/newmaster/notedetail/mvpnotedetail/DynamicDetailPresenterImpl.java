/*
 * Presenter for a content detail screen that sends JSON posts for the detail, its comments and a
 * new comment, and forwards each result to the view. Detail loading splits into a success callback
 * and a failure callback that carries the server or exception message. Comment loading and posting
 * instead signal failure with null or false through their success callbacks. Page views go through
 * the interaction service, which logs the returned count.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.ContentDetailResult;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.mvp.model.BaseModel;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.PvCallback;
import com.evterio.base.service.interact.PvInfo;
import com.evterio.seedingmaster.model.CommentResult;
import com.evterio.seedingmaster.network.Api;

public class DynamicDetailPresenterImpl extends BasePresenter<BaseModel, DynamicDetailConstant.DynamicDetailView> implements DynamicDetailConstant.IDynamicDetailPresenter {
    @Override
    public void queryComments(String params) {
        String url = CommonApi.queryComments();
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params, new DefaultHttpCallback<CommentResult>() {
            @Override
            public void handleResponse(CommentResult result) {
                // Only the code is checked, so a zero code with null data still reaches the view
                // as null, just like a failure.
                if (result != null && result.getCode() == 0) {
                    getView().queryCommentsSuccess(result.getData());
                } else {
                    getView().queryCommentsSuccess(null);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                getView().queryCommentsSuccess(null);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void queryContentByDocId(String params) {
        String url = Api.queryContentByDocId();
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params, new DefaultHttpCallback<ContentDetailResult>() {
            @Override
            public void handleResponse(ContentDetailResult result) {
                Log.e("yzp", "----"+result);
               if (result != null) {
                   if (result.getCode() == 0) {
                       getView().queryDetailSuccess(result.getData());
                   } else {
                       // On a non-zero code the server's own message is shown; a null result falls
                       // back to a fixed text.
                       getView().queryDetailFailed(result.getMessage());
                   }
               } else {
                   getView().queryDetailFailed("查询详情失败");
               }
            }

            @Override
            public void onResponseError(Throwable e) {
                Log.e("yzp", "----"+e.getMessage());
                // The exception message may be null and is passed on unchanged.
                getView().queryDetailFailed(e.getMessage());
            }
        });
    }

    @Override
    public void addComment(String params) {
        String url = CommonApi.createComment();
        Log.d("http", "url: " + url);
        Log.d("http", "params: " + params);
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                // The response is parsed by hand rather than into a model, so only the code and
                // data.publishStatus fields matter.
                JSONObject result = JSON.parseObject(response);
                if (result != null){
                    String code = result.getString("code");
                    result.getString("message");
                    // getString turns a numeric code into its text, so both 0 and "0" match here.
                    if (code.equals("0")) {
                        JSONObject dataObj = result.getJSONObject("data");
                        // If the code is "0" but data has no publishStatus key, no callback
                        // reaches the view at all. Otherwise the status text is handed over
                        // together with true.
                        if (dataObj.containsKey("publishStatus")){
                            String publishStatus = dataObj.getString("publishStatus");
                            getView().addCommentSuccess(publishStatus, true);
                        }
                    }else {
                        getView().addCommentSuccess(null, false);
                    }
                }else {
                    getView().addCommentSuccess(null, false);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                getView().addCommentSuccess(null, false);
                e.printStackTrace();
            }
        });
    }

    @Override
    public void addPv(String contentId, String circleId, String userId) {
        // Here the name field carries the circle id, and type "content" marks this as a content
        // view, unlike "anchor" in the member list presenter.
        PvInfo pvInfo = new PvInfo();
        pvInfo.id = contentId;
        pvInfo.name = circleId;
        pvInfo.userId = userId;
        pvInfo.type = "content";
        IService.getService(IInteract.class).addPvNew(pvInfo, new PvCallback() {
            @Override
            public void onSuccess(int count) {
                Log.d("TAG", "dynamic view count :" + count);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }
}
