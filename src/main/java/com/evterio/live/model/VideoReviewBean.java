/*
 * Holds four strings for one video entry: ctime, name, thumbURL and vh5url. Each starts as null
 * and is stored and returned unchanged. ctime is kept as text and never parsed here.
 */
package com.evterio.live.model;

public class VideoReviewBean {

    private String ctime;
    private String name;
    private String thumbURL;
    private String vh5url;

    public String getCtime() {
        return ctime;
    }

    public String getName() {
        return name;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public String getVh5url() {
        return vh5url;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public void setVh5url(String vh5url) {
        this.vh5url = vh5url;
    }
}
