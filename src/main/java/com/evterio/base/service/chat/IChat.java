/*
 * Declares the IM service's set-up call and its sign-out.
 */
package com.evterio.base.service.chat;

/** The IM (chat) service. */
public interface IChat {
    void init();

    /** Signs the user out of the IM service. */
    void loginOut();
}
