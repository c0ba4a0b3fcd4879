/*
 * Holds the four subject names that a report request accepts, as plain string constants.
 */
package com.evterio.base.service.report;

/** What a report (complaint) is about, as the report request names it. */
public class ReportType {
    public static final String TYPE_COMMENT = "comment";
    public static final String UGC = "ugc";
    public static final String CONTENT = "content";
    public static final String DYNAMIC = "dynamic";
}
