/*
 * Holds the single share subject name, "content", as a constant.
 */
package com.evterio.base.service.report;

/** What is shared into a circle, as the share request names it. */
public class ShareTypes {
    public static final String CONTENT = "content";
}
