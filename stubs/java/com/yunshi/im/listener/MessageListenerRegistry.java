/*
 * Stand-in for the IM client's listener registry (the vendor's IM SDK can't be had): the
 * listeners that the room's messages are delivered to, one per key.
 */
package com.yunshi.im.listener;

import com.yunshi.im.model.Msg;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageListenerRegistry {

    private static final Map<Object, MessageListener> LISTENERS = new LinkedHashMap<>();

    private MessageListenerRegistry() {
    }

    public static synchronized void register(Object key, MessageListener listener) {
        LISTENERS.put(key, listener);
    }

    /** Removes the key's entry only while it is this listener. */
    public static synchronized void unregister(Object key, MessageListener listener) {
        LISTENERS.remove(key, listener);
    }

    public static synchronized boolean isRegistered(Object key) {
        return LISTENERS.containsKey(key);
    }

    public static synchronized void clear() {
        LISTENERS.clear();
    }

    /** Hands a message to every registered listener. */
    public static void deliver(Msg msg) {
        List<MessageListener> listeners;
        synchronized (MessageListenerRegistry.class) {
            listeners = new ArrayList<>(LISTENERS.values());
        }
        for (MessageListener listener : listeners) {
            listener.onMessage(msg);
            listener.onMessageReceived(msg);
            listener.onImMessage(msg);
        }
    }
}
