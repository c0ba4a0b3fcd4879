/*
 * One app-wide mutable static, null until something assigns it.
 */
package com.evterio.base.global;

/** The sourceId of the last civilisation-practice centre link ("type=sjzx") that was opened. */
public class SourceHolder {
    public static String sourceId;
}
