/*
 * A one-field holder; an unset state reads 0, which is none of the three listed states.
 */
package com.evterio.base.business.event;

/**
 * The shared player was worked from outside the page that started it (the home screen's audio
 * bar): state 1 stopped, 2 playing, 3 paused.
 */
public class PlayStatusEvent {
    public int state;
}
