/*
 * Mutable holder of two flags, both false by default, and an int color value.
 */
package com.evterio.base.business.event;

public class StatusBarEvent {
    public boolean change = false;

    public int color;

    public boolean darkStatusBarTest =false;
}
