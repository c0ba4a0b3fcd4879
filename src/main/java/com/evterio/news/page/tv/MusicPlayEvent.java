/*
 * Carries one radio channel's id, stream address, title and cover to the player screen.
 */
package com.evterio.news.page.tv;

/**
 * Posted by the radio channel tabs when a channel is loaded or picked: WatchTvFragment shows its
 * cover and, in radio mode, plays its stream at once when the event is both autoPlay and playable.
 */
public class MusicPlayEvent {
    /**
     * The channel id; of the two play events, only this one carries it.
     */
    public String id;
    public String url;
    public String title;
    public String imageUrl;
    /** The channel was picked by the user rather than loaded first. */
    public boolean autoPlay;
    /** The tabs were on screen when the event was posted. */
    public boolean playable;
}
