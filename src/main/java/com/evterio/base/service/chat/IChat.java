package com.evterio.base.service.chat;

/** The IM (chat) service. */
public interface IChat {
    void init();
}
