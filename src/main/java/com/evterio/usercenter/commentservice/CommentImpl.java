/*
 * Implements the comment service's two deletions. deleteComment and deleteContent only choose the
 * endpoint and share delete, which posts the caller's JSON and reports a boolean: true when the
 * answer's code is 0, false on a network failure.
 */
package com.evterio.usercenter.commentservice;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.CommentApi;
import com.evterio.base.service.IComment;

/** Deletes comments and posted contents on the server; a deletion went through when code is 0. */
public class CommentImpl implements IComment, CommentApi {

    // 删除评论
    private static String deleteCommentUrl() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/deleteComment" + OnAirConsts.faBuAppCode();
    }

    // 删除内容
    private static String deleteContentUrl() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/deleteContent" + OnAirConsts.faBuAppCode();
    }

    @Override
    public void deleteComment(String json, DeleteCallBack callBack) {
        delete(deleteCommentUrl(), json, callBack);
    }

    @Override
    public void deleteContent(String json, DeleteCallBack callBack) {
        delete(deleteContentUrl(), json, callBack);
    }

    private static void delete(String url, String json, final DeleteCallBack callBack) {
        // The client parses the answer into a JSONObject. getIntValue reads a missing code as 0,
        // so an answer without a code counts as a deletion that went through.
        HttpClient.getInstance().request(HttpClient.POST, url, json, new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callBack.onResult(result.getIntValue("code") == 0);
            }

            @Override
            public void onFailure(Throwable throwable) {
                callBack.onResult(false);
            }
        });
    }
}
