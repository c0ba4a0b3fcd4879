/*
 * A plain holder of five strings, each null until set. Nothing ties them together, so a camera can
 * have one address set and the others left null.
 */
package com.evterio.live.model;

/** One camera (stream) of a live room: its push and pull addresses and its replay. */
public class MultiCamera {
    private String name;
    private String stream;
    private String pullStream;
    private String backUrl;
    private String thumbnail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getPullStream() {
        return pullStream;
    }

    public void setPullStream(String pullStream) {
        this.pullStream = pullStream;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
