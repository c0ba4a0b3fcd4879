/*
 * Mutable statics shared process-wide: sourceName is null until set, and any caller can overwrite
 * actionId.
 */
package com.evterio.base.common;

/**
 * Values the civilisation-practice centre shares between its pages: the centre's action id (its
 * photo-post word type, also sent with the source-name request) and the source name the server
 * answered for it.
 */
public class CommonParams {

    public static String actionId = "sjzx";

    public static String sourceName;
}
