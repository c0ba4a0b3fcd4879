/*
 * type defaults to 0, so a new instance already asks for a full reload.
 */
package com.evterio.base.business.event;

/**
 * Asks the circle dynamics lists to load again; type 0 reloads from the first page.
 */
public class DynamicRefreshEvent {
    public int type;
}
