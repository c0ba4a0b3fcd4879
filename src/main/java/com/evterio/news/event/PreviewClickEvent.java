/*
 * Fields are public and unchecked, so any may arrive null.
 */
package com.evterio.news.event;

/**
 * Posted when a recorded programme is tapped in the previews list: the live-room page plays it.
 */
public class PreviewClickEvent {
    public String thumbUrl;
    public String vh5Url;
    public String name;
}
