package com.evterio.maanshan.service.chat;

import com.evterio.base.component.provider.AppService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.utils.LogUtils;

/**
 * Stand-in for the IM service, which can't be had: it starts nothing and connects nowhere. As the
 * app service the home screen releases, it signs out of the IM service.
 */
public class ChatImpl implements IChat, AppService {
    private static final ChatImpl INSTANCE = new ChatImpl();

    public static ChatImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init() {
        LogUtils.d("ChatImpl", "IM stand-in started");
    }

    @Override
    public void loginOut() {
        LogUtils.d("ChatImpl", "IM stand-in signed out");
    }

    @Override
    public void release() {
        loginOut();
    }
}
