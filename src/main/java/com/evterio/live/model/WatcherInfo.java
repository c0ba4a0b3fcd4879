package com.evterio.live.model;

/** A row of the room's online audience. */
public class WatcherInfo {
}
