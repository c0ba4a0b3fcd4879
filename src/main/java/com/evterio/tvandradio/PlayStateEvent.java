/*
 * Plain holder of two strings that the poster fills before posting.
 */
package com.evterio.tvandradio;

/**
 * Posted by the TV and radio tabs when they are shown or hidden while a channel plays.
 */
public class PlayStateEvent {
    public String tabName;
    public String typeName;
}
