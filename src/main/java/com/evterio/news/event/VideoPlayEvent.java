/*
 * Holds a video path and image URL in public fields, both null until set.
 */
package com.evterio.news.event;

public class VideoPlayEvent {
    public String videoPath;
    public String imgUrl;
    public VideoPlayEvent(){

    }
}
