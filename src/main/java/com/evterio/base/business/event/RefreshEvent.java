/*
 * A one-field holder; type is 0 unless the poster sets another value.
 */
package com.evterio.base.business.event;

/**
 * A selected tab was clicked again (type 0): the shown list refreshes.
 */
public class RefreshEvent {
    public int type;
}
