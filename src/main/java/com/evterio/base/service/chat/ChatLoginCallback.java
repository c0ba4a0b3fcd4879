/*
 * Declares the two outcomes of an IM sign-in: an error with code and message, or success.
 */
package com.evterio.base.service.chat;

/** The answer to a sign-in to the IM (chat) service. */
public interface ChatLoginCallback {
    void onError(int code, String message);

    void onSuccess();
}
