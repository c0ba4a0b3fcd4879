package com.evterio.shortvideo.event;

/**
 * Back was pressed on the short-video page.
 */
public class BackPressedEvent {
}
