/*
 * Event carrying which tab the pager now shows.
 */
package com.evterio.shortvideo.event;

/**
 * The short-video pager moved: tab 1 is the video, tab 2 the media number.
 */
public class PageSelectedEvent {
    public int tab;
}
