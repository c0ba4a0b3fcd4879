/*
 * Three public strings, all null until the caller sets them.
 */
package com.evterio.base.component.support;

/** One view (pv) of a live room, as sent to the server. */
public class PvParams {
    public String roomId;
    public String roomName;
    public String eventType;
}
