/*
 * A JSON holder of four strings with no logic; none is checked, so each may be null when the
 * answer omits it.
 */
package com.evterio.news.model;

/**
 * One recorded programme shown under "精彩回顾": its name, time, cover and playback address.
 */
public class PreviewInfoModel {
    private String name;
    /**
     * Kept as the server's string; no date parsing is done here.
     */
    private String ctime;
    private String thumbURL;
    /**
     * Playback address, used as given; nothing checks its scheme.
     */
    private String vh5url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public String getVh5url() {
        return vh5url;
    }

    public void setVh5url(String vh5url) {
        this.vh5url = vh5url;
    }
}
