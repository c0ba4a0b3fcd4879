/*
 * A single callback that passes a tapped chat message on.
 */
package com.evterio.live.adapter.viewholder;

import com.evterio.live.model.ChatMsg;

/** Told of a chat message the user tapped, to reply to it. */
public interface MessageListener {

    void onMessageSent(ChatMsg msg);
}
