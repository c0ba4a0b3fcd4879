/*
 * Declares an IM sign-in check and a sign-in that answers through ChatLoginCallback.
 */
package com.evterio.base.service.chat;

/** Sign-in to the IM (chat) service. */
public interface ChatService {
    boolean isLoggedIn();

    void login(String userId, String password, ChatLoginCallback callback);
}
