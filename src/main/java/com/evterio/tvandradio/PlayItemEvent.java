/*
 * Plain holder of two flags and two strings; the flags are separate booleans, so both may be set
 * at once.
 */
package com.evterio.tvandradio;

/**
 * Posted by the player: a seek to the end of a playback (isSeek), or another programme playing
 * (changed), which the schedule then marks; an empty programmeId means live.
 */
public class PlayItemEvent {
    public boolean changed;
    public boolean isSeek;
    public String playTime;
    public String programmeId;
}
