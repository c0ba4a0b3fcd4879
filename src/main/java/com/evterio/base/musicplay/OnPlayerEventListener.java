package com.evterio.base.musicplay;

/** What {@link PlayService} tells the view that follows the player. */
public interface OnPlayerEventListener {

    /** A new track was handed to the player. */
    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    /** The playing position, in milliseconds. */
    void onPublish(int progress);

    /** How much of the track is buffered, in percent. */
    void onBufferingUpdate(int percent);

    /** Time left before the player stops on its own, in milliseconds. */
    void onTimer(long remain);

    void onMusicListUpdate();
}
