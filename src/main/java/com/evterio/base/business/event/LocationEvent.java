/*
 * A one-field holder; address stays null until the poster fills it.
 */
package com.evterio.base.business.event;

/**
 * The located address, posted when a location fix arrives.
 */
public class LocationEvent {
    public String address;
}
