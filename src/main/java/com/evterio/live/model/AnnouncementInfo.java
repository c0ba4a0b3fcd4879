/*
 * Holds the data object that AnnouncementPresenter converts from a successful reply.
 */
package com.evterio.live.model;

/** A live room's announcement: its HTML. */
public class AnnouncementInfo {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
