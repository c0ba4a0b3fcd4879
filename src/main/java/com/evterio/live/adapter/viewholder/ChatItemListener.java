/*
 * Callbacks through which a chat row hands its two kinds of tap back to the screen.
 */
package com.evterio.live.adapter.viewholder;

import com.evterio.live.model.ChatMsg;

/** Taps on a chat line: on its user's name, or on the message (to reply to it). */
public interface ChatItemListener {

    void onUserClick(String fanId, String identity);

    void onMessageClick(ChatMsg msg);
}
