/*
 * Carries one TV channel's stream address, title and cover; the two flags decide whether it starts
 * playing at once.
 */
package com.evterio.news.page.tv;

/**
 * Posted by the TV channel tabs when a channel is loaded or picked: WatchTvFragment sets the
 * channel up in its video player, and starts it at once when the event is both autoPlay and
 * playable.
 */
public class VideoPlayEvent {
    public String url;
    public String title;
    public String imageUrl;
    /** The channel was picked by the user rather than loaded first. */
    public boolean autoPlay;
    /** The tabs were on screen when the event was posted. */
    public boolean playable;
}
