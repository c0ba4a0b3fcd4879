/*
 * Declares a single boolean status answer, used by IUserData.querySpeakStatus.
 */
package com.evterio.base.service.userdata;

public interface CallBack {
    void status(boolean status);
}
