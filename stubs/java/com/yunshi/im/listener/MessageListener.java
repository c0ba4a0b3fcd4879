/*
 * Stand-in for the IM client's message listener (the vendor's IM SDK can't be had). The app's
 * screens override the one of these that they handle.
 */
package com.yunshi.im.listener;

import com.yunshi.im.model.Msg;

public interface MessageListener {

    default void onMessage(Msg msg) {
    }

    default void onMessageReceived(Msg msg) {
    }

    default void onImMessage(Msg msg) {
    }
}
