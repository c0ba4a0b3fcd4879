/*
 * The chat view receives the notice and the pages of messages separately, so it can show the
 * notice ahead of them. Errors come with a numeric code and a text.
 */
package com.evterio.live.mvp;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.ChatMsg;

import java.util.List;

/** A live room's chat tab: the room's notice, then pages of its messages. */
public interface ChatContract {

    interface ChatView extends BaseView {

        /** The notice put first in the chat; empty when the room has none of its own. */
        void showNotice(String notice);

        /** A page of the room's messages, newest first; null when it failed. */
        void onMessagesLoaded(List<ChatMsg> messages);

        void onChatError(int code, String message);
    }
}
