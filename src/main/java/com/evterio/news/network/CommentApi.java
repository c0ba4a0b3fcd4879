/*
 * Static helpers that build comment and counter requests and send them through the
 * DefaultHttpManager singleton. Both comment creators build a JSON body, serialize it and post it.
 * The other calls pass a parameter map or none. Results go to the caller's callback, except in
 * addOneCommentCount, which only logs its response. The poster's id, nickname and avatar are read
 * from the IUserData service on every comment call.
 */
package com.evterio.news.network;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.BeComment;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.lingchuan.api.UrlConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentApi {

    /**
     * Requests the comment count for one item, identified by beCountId; the raw response string
     * goes to the caller's callback unparsed.
     */
    public static void getCommentSizeTaskNew(String articleId, DefaultHttpCallback defaultHttpCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("beCountId", articleId);
        params.put("token", "TOKEN");
        params.put("countType", "comment");
        String url = CommonApi.queryStatisticNum();
        Log.d("TAG", "params " + params.toString());
        DefaultHttpManager.getInstance().callForStringData(1, url, params,
                defaultHttpCallback);
    }

    /**
     * Sends no parameters; the config response string goes straight to the callback.
     */
    public static void requestCommentConfig(DefaultHttpCallback defaultHttpCallback) {
        String url = UrlConfig.getConfigUrl();
        DefaultHttpManager.getInstance().callForStringData(1, url, null, defaultHttpCallback);
    }


    public static void createComment(String sId,
                                     String sType,
                                     String isCache,
                                     BeComment beComment,
                                     String cateringName,
                                     String content,
                                     boolean isLive,
                                     List<String> imageList,
                                     final DefaultHttpCallback<String> defaultHttpCallback) {
        JSONObject jsonObject = new JSONObject();
        //common
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        // Client time in milliseconds at the moment the body is built.
        jsonObject.put("timeStamp", System.currentTimeMillis());

        jsonObject.put("sid", sId);
        // Overwritten below: pid ends as sId for a top-level comment or as the replied comment's
        // pid.
        jsonObject.put("pid", sId);
        jsonObject.put("stype", sType);

        String ptype = sType;
        // A null beComment means a top-level comment on sId. A reply takes pid and the replied
        // author's id and name from beComment, and forces ptype to "comment". For example, sType
        // "article" gives ptype "article" only when beComment is null.
        if (null == beComment) {
            jsonObject.put("pid", sId);
            jsonObject.put("beCommentedId", "");
            jsonObject.put("beCommentedName", "");
        } else {
            jsonObject.put("pid", beComment.getPid());
            jsonObject.put("beCommentedId", beComment.getBeCommentedId());
            jsonObject.put("beCommentedName", beComment.getBeCommentedName());
            ptype = "comment";
        }
        jsonObject.put("ptype", ptype);

        jsonObject.put("content", content);
        // Read from the user service at each call, not stored in this class.
        jsonObject.put("doCommentId", IService.getService(IUserData.class).getUserId());
        jsonObject.put("doCommentName", IService.getService(IUserData.class).getNickName());
        jsonObject.put("doCommentPortrait", IService.getService(IUserData.class).getUserHead());

        JSONObject others = new JSONObject();
        others.put("title", cateringName);
        // The link is the H5 base URL with sId appended directly; no separator is added here.
        others.put("commentLink", CommonApi.getH5Url() + sId);
        jsonObject.put("others", others);

        // A null list and an empty list both leave out the images key instead of sending an empty
        // array.
        if (null != imageList && imageList.size() > 0) {
            jsonObject.put("images", imageList);
        }

        String url = CommonApi.createComment();
        Log.d("http", "params: " + jsonObject.toString());
        // The serialized JSON text is posted as the request body; the callback receives the raw
        // response string.
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), defaultHttpCallback);
    }

    public static void createCommentByApp(String sId,
                                          String type,
                                          String isCache,
                                          BeComment beComment,
                                          String cateringName,
                                          String content,
                                          boolean isLive,
                                          String linkType,
                                          List<String> imageList,
                                          final DefaultHttpCallback<String> defaultHttpCallback) {
        JSONObject jsonObject = new JSONObject();
        //common
        jsonObject.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        jsonObject.put("timeStamp", System.currentTimeMillis());

        jsonObject.put("userType", "fans");

        jsonObject.put("sid", sId);
        // stype takes linkType; type is used only to pick ptype.
        jsonObject.put("stype", linkType);
        jsonObject.put("commentType", "post");

        jsonObject.put("isCache", isCache);

        // For a top-level comment ptype stays equal to type, "content" included; a reply always
        // gets "comment".
        String ptype = type;
        if (null == beComment) {
            jsonObject.put("pid", sId);
            jsonObject.put("beCommentedId", "");
            jsonObject.put("beCommentedName", "");
            if ("content".equals(type)) {
                ptype = "content";
            }
        } else {
            jsonObject.put("pid", beComment.getPid());
            jsonObject.put("beCommentedId", beComment.getBeCommentedId());
            jsonObject.put("beCommentedName", beComment.getBeCommentedName());
            ptype = "comment";
        }
        jsonObject.put("ptype", ptype);

        jsonObject.put("content", content);
        jsonObject.put("doCommentId", IService.getService(IUserData.class).getUserId());
        jsonObject.put("doCommentName", IService.getService(IUserData.class).getNickName());
        jsonObject.put("doCommentPortrait", IService.getService(IUserData.class).getUserHead());

        JSONObject others = new JSONObject();
        others.put("title", cateringName);
        // Unlike createComment, others carries only the title, with no commentLink.
        jsonObject.put("others", others);

        if (null != imageList && imageList.size() > 0) {
            jsonObject.put("images", imageList);
        }

        String url = CommonApi.createCommentByApp();
        Log.d("http", "params: " + jsonObject.toString());
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, jsonObject.toString(), defaultHttpCallback);
    }


    /**
     * Adds 1 to a counter for beCountId, through num "1".
     */
    public static void addOneCommentCount(String beCountId, BeComment comment, String linkType, String beCountName) {
        String type = "content";
        String countType = "comment";
        // Only linkType "live" switches both type and countType to "videoLive". Any other value,
        // null included, keeps "content" and "comment".
        if ("live".equals(linkType)) {
            type = "videoLive";
            countType = "videoLive";
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("appCode", OnAirConsts.PRODUCT_ID);
        params.put("beCountId", beCountId);
        params.put("beCountName", beCountName);
        params.put("companyId", OnAirConsts.COMPANY_ID);
        params.put("countType", countType);
        params.put("num", "1");
        params.put("token", OnAirConsts.ACCESS_TOKEN);
        params.put("type", type);
        params.put("userId", IService.getService(IUserData.class).getUserId());
        String url = CommonApi.addCount();
        Log.e("TAG", params.toString() + "");
        // The response is only logged, so the caller never learns whether the increment succeeded.
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.d("TAG", "++++++++++1" + response);
            }

            @Override
            public void onResponseError(Throwable e) {
                Log.e("TAG", "++++++++++1 error");
            }
        });
    }

}
