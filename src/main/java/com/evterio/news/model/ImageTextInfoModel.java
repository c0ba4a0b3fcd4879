/*
 * A JSON holder for one feed post with no logic of its own. Text fields map one to one to the
 * answer's keys, while the media come either as a list of picture addresses or as a nested video
 * object, so a reader chooses what to show by checking which of images and liveVideos is present.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * One post of a live room's image-text feed: its author, time, text, and pictures or a video.
 */
public class ImageTextInfoModel {
    private String picTextId;
    private String name;
    private String portrait;
    /**
     * Kept as the server's string; no parsing or time zone is applied here.
     */
    private String ctime;
    private String content;
    /**
     * Null when the answer has no images key; otherwise kept in the answer's order.
     */
    private List<String> images;
    /**
     * Null when the answer has no liveVideos object.
     */
    private LiveVideosBean liveVideos;

    /** The post's video. */
    public static class LiveVideosBean {
        private String thumbUrl;
        private String url;

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getPicTextId() {
        return picTextId;
    }

    public void setPicTextId(String picTextId) {
        this.picTextId = picTextId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public LiveVideosBean getLiveVideos() {
        return liveVideos;
    }

    public void setLiveVideos(LiveVideosBean liveVideos) {
        this.liveVideos = liveVideos;
    }
}
