package com.evterio.shortvideo.event;

/**
 * Asks the current short video to start playing.
 */
public class PlayOrPauseEvent {
}
