/*
 * Posts one comment and turns the answer into exactly one AnchorView call, chosen by the body's
 * code. Nothing is called when the view has gone or the body did not parse. The comment is not
 * added to any list here, since the room gets it back through its IM.
 */
package com.evterio.live.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.model.AddCommentInfo;

/**
 * Posts a comment to a live room. The room's IM then carries it to everyone in the room, the
 * sender included. Code 401 is an expired token, 403 a user muted in the room.
 */
public class CommentPresenter extends BasePresenter<AnchorContract.AnchorView> {

    /** The comment as JSON: sid (the room), type, identity, content, the commenter and, for a reply, pid and the replied-to user. */
    public void sendComment(String comment) {
        HttpClient.getInstance().request(HttpClient.POST, LiveApiUrls.getAddCommentUrl(), comment, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject body = JSON.parseObject(result);
                AnchorContract.AnchorView view = getView();
                if (view == null || body == null) {
                    return;
                }
                int code = body.getIntValue("code");
                if (code == 0) {
                    JSONObject data = body.getJSONObject("data");
                    // A success without data still reports, with an empty AddCommentInfo, so the
                    // view is never handed null.
                    view.onCommentSubmitted(data == null ? new AddCommentInfo() : data.toJavaObject(AddCommentInfo.class));
                } else if (code == 401) {
                    view.onTokenExpired();
                } else if (code == 403) {
                    view.onCommentMuted();
                } else {
                    // E.g. code 500 with message "busy" reaches onCommentError(500, "busy"); a
                    // missing code reads as 0 and counts as a success.
                    view.onCommentError(code, body.getString("message"));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // -1 marks a request that got no answer and is kept apart from any code the
                    // server sends.
                    getView().onCommentError(-1, String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
