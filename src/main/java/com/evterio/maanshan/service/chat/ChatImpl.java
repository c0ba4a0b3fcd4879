package com.evterio.maanshan.service.chat;

import com.evterio.base.service.chat.IChat;
import com.evterio.base.utils.LogUtils;

/** Stand-in for the IM service, which can't be had: it starts nothing and connects nowhere. */
public class ChatImpl implements IChat {
    private static final ChatImpl INSTANCE = new ChatImpl();

    public static ChatImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init() {
        LogUtils.d("ChatImpl", "IM stand-in started");
    }
}
