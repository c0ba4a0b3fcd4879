/*
 * A one-field holder whose int type is 0 until the poster sets it.
 */
package com.evterio.base.business.event;

/**
 * Asks the current screen to play its like animation when type is 1.
 */
public class LikeAnimEvent {
    public int type;
}
