/*
 * A mutable bean with a getter and a setter for each field, filled from the schedule answer that
 * ProgrammePresenter parses into a list of these.
 */
package com.evterio.tvandradio;

/**
 * One programme of a channel's schedule. Times are "yyyy-MM-dd HH:mm"; status "1" is on air now,
 * "2" can be played back from playbackUrl. selected marks the programme being played back.
 */
public class ProgrammeModel {
    private String id;
    private String name;
    /**
     * The date and times are held as the strings received; nothing here parses or checks their
     * format.
     */
    private String date;
    private String startTime;
    private String showTime;
    /**
     * A String, so the status codes compare as text, not as numbers.
     */
    private String status;
    private String tag;
    private String playbackUrl;
    /**
     * Defaults to false; callers flip it with setSelected, and nothing here keeps it unique across
     * a list, so clearing the previous pick is up to them.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
