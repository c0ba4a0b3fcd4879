/*
 * Plain holder whose public fields the poster fills; nextProgrammeId travels with it next to the
 * picked programmeId.
 */
package com.evterio.tvandradio;

/**
 * Posted by the schedule when a programme is picked: WatchTvFragment plays its playbackUrl for
 * duration seconds, or the channel live again when the playback offset is back at 0.
 */
public class PlayBackEvent {
    public long duration;
    public String programmeId;
    public String nextProgrammeId;
    public String playbackUrl;
    public String playTime;
}
