/*
 * Fetches one page of a room's chat messages by GET and delivers it through the shared chat view.
 * On success the converted list goes to onMessagesLoaded. On failure the view first gets
 * onChatError with code -1 and the error text, then onMessagesLoaded with null, so a loading state
 * can still end.
 */
package com.evterio.live.mvp;

import com.evterio.base.core.presenter.BasePresenter;
import com.evterio.base.network.http.client.HttpCallback;
import com.evterio.base.network.http.client.HttpClient;
import com.evterio.live.api.LiveApiUrls;
import com.evterio.live.model.ChatMsg;

import java.util.Map;

/** Pages of a room's chat messages (params: id = the room, currentPage, pageNum), newest first. */
public class MessageListPresenter extends BasePresenter<ChatContract.ChatView> {

    public void queryMessages(Map<String, String> params) {
        HttpClient.getInstance().request(HttpClient.GET, LiveApiUrls.getCommentsUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onMessagesLoaded(results(result, ChatMsg.class));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (getView() != null) {
                    getView().onChatError(-1, String.valueOf(throwable.getMessage()));
                    getView().onMessagesLoaded(null);
                }
            }
        });
    }
}
