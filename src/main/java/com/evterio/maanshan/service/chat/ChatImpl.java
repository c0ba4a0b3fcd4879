/*
 * A singleton that keeps the signed-in chat user's id in memory. login stores the id only once the
 * ImManager client is initialized, loginOut and release clear it, and init only logs.
 */
package com.evterio.maanshan.service.chat;

import android.text.TextUtils;

import com.evterio.base.component.provider.AppService;
import com.evterio.base.service.chat.ChatLoginCallback;
import com.evterio.base.service.chat.ChatService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.utils.LogUtils;
import com.yunshi.im.ImManager;

/**
 * Stand-in for the IM service, which can't be had: it starts nothing and connects nowhere. A user
 * signs in under their id over the IM client stand-in (com.yunshi.im), which takes every user. As
 * the app service the home screen releases, it signs out of the IM service.
 */
public class ChatImpl implements IChat, ChatService, AppService {
    private static final ChatImpl INSTANCE = new ChatImpl();

    /**
     * Volatile so that a login on one thread is seen by isLoggedIn on another; null means signed
     * out here.
     */
    private volatile String userId;

    public static ChatImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void init() {
        LogUtils.d("ChatImpl", "IM stand-in started");
    }

    @Override
    public boolean isLoggedIn() {
        // True if either this class or the ImManager client holds a session, so clearing userId
        // alone does not make this false.
        return userId != null || ImManager.getInstance().isLoggedIn();
    }

    @Override
    public void login(String userId, String password, ChatLoginCallback callback) {
        // A null or empty id, or an uninitialized client, fails with code -1 before any id is
        // stored.
        if (TextUtils.isEmpty(userId) || !ImManager.getInstance().isInitialized()) {
            callback.onError(-1, "聊天登录失败");
            return;
        }
        this.userId = userId;
        callback.onSuccess();
    }

    @Override
    public void loginOut() {
        userId = null;
        LogUtils.d("ChatImpl", "IM stand-in signed out");
    }

    @Override
    public void release() {
        loginOut();
    }
}
