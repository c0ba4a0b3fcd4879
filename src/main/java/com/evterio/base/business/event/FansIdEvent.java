/*
 * A one-field holder; fansId stays null until the poster sets it.
 */
package com.evterio.base.business.event;

/**
 * The fan (media number) whose page should be shown now.
 */
public class FansIdEvent {
    public String fansId;
}
