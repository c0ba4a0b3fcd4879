/*
 * A two-way answer: an int on success, or a message string on error.
 */
package com.evterio.base.component.support;

/** Answer of a view (pv) report: the server's status code (getPv: the views counted), or the error. */
public interface PvCallback {
    void onSuccess(int status);

    void onError(String error);
}
