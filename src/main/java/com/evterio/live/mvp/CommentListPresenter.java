/*
 * Drives an AnchorContract.AnchorView, not a contract of its own. The caller's params go unchanged
 * on a GET, results turns the reply into ChatMsg rows, and the view gets that list, or null on
 * failure.
 */
package com.evterio.live.mvp;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.model.ChatMsg;
import com.evterio.live.presenter.AnchorContract;

import java.util.List;
import java.util.Map;

/** Pages of a live room's comments (params: id = the room, currentPage, pageNum), newest first. */
public class CommentListPresenter extends BasePresenter<AnchorContract.AnchorView> {

    public void queryComments(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, LiveApiUrls.getCommentsUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<ChatMsg> comments = results(result, ChatMsg.class);
                if (getView() != null) {
                    getView().onCommentsLoaded(comments);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    // Null rather than an empty list, so the view can tell a failed load from a
                    // page with no comments.
                    getView().onCommentsLoaded(null);
                }
            }
        });
    }
}
