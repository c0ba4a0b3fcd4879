package com.evterio.base.musicplay;

/** One audio track handed to {@link PlayService}: a news read-out or a broadcast stream. */
public class Music {

    public enum Type {
        NEWS,
        BROADCAST
    }

    private String id;
    private String path;
    private String title;
    private String coverPath;
    private Type type;
    private boolean playing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The audio's URL or file path. */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /** Whether the service is playing this track right now. */
    public boolean isPlaying() {
        return playing;
    }

    void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
