/*
 * Event carrying the pager position to switch to.
 */
package com.evterio.shortvideo.event;

/**
 * Asks the short-video host to show the page at position.
 */
public class SwitchPagerEvent {
    public int position;
}
