/*
 * A plain holder in which every field is null until set. Nothing makes images and liveVideos
 * exclusive, so a post can carry either, both or neither.
 */
package com.evterio.live.model;

import java.util.List;

/**
 * One post of a live room's scene: its author (portrait, name, role), time, HTML body, and its
 * pictures or video.
 */
public class SceneBean {

    private String portrait;
    private String name;
    private String identity;
    /**
     * The time is a string, stored as given and never parsed here.
     */
    private String ctime;
    /**
     * The markup is kept as raw text; turning it into display is left to whoever shows the post.
     */
    private String htmlContent;
    /**
     * The list is stored and returned by reference, so changes the caller makes to it show through
     * the getter.
     */
    private List<String> images;
    /**
     * A single nested VideoBean, so a post holds at most one video.
     */
    private VideoBean liveVideos;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public VideoBean getLiveVideos() {
        return liveVideos;
    }

    public void setLiveVideos(VideoBean liveVideos) {
        this.liveVideos = liveVideos;
    }

    /** The post's video: where it plays and its thumbnail. */
    public static class VideoBean {
        private String url;
        private String thumbUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }
    }
}
