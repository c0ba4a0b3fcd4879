/*
 * Plain holder whose public fields the poster fills in before posting it.
 */
package com.evterio.tvandradio;

/**
 * Posted by the schedule's week buttons: ProgrammeFragment loads the schedule of the channel for
 * the day dayOffset days from today.
 */
public class DateChangeEvent {
    public String programmeId;
    public int dayOffset;
}
