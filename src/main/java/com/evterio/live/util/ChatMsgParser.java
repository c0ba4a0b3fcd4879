/*
 * Turns an IM message into a ChatMsg by reading the message's string form as JSON, and never
 * returns null. It also sorts message types into chat lines and live signals by one numeric range.
 */
package com.evterio.live.util;

import com.alibaba.fastjson.JSON;
import com.evterio.live.model.ChatMsg;
import com.yunshi.im.model.Msg;

/** Reads a chat room's IM message into a ChatMsg, and tells the chat lines from the room's signals. */
public final class ChatMsgParser {

    private ChatMsgParser() {
    }

    /** The message as a ChatMsg; an empty type-1 message when it is no JSON object. */
    public static ChatMsg parse(Msg msg) {
        ChatMsg chatMsg = null;
        try {
            // A RuntimeException while parsing and a null parse result both end in the fallback
            // below, so callers never see null.
            chatMsg = JSON.parseObject(String.valueOf(msg), ChatMsg.class);
        } catch (RuntimeException e) {
            chatMsg = null;
        }
        if (chatMsg == null) {
            chatMsg = new ChatMsg();
            chatMsg.type = ChatMsg.TYPE_NORMAL_TEXT;
            chatMsg.content = "";
        }
        return chatMsg;
    }

    /**
     * Whether the type is a line of the chat (texts, joins, notices, gifts, bans, follows) rather
     * than a signal about the live (pause, start, resume, goods, end, off).
     */
    public static boolean isChatType(int type) {
        // The range is inclusive, so both end types count as chat, and every chat type must stay
        // numbered between these two constants.
        return type >= ChatMsg.TYPE_ADMIN_TEXT && type <= ChatMsg.TYPE_FOCUS_ANCHOR_MSG;
    }
}
