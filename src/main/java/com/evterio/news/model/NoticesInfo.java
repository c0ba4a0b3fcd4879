/*
 * Holds one notice's text only; content stays null when the answer omits it.
 */
package com.evterio.news.model;

/**
 * One notice of a live room.
 */
public class NoticesInfo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
