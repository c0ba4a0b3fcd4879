package com.evterio.base.model;

import java.util.List;

/**
 * What a user publishes: the text, the local files to upload first (source), who publishes it and,
 * for a feedback (publishType 4), the contact phone and the feedback's tag.
 */
public class PublishInfo {

    /** The kind of files in source. */
    public enum PublishType {
        IMAGES, VIDEO
    }

    private String imgPath;
    private String title;
    private String content;
    private String feedbackPhone;
    private String feedbackTag;
    private int publishType;
    private PublishType type;
    private List<String> source;
    private String imgUrl;
    private int imgSize;

    /** The publisher's avatar URL. */
    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /** The publisher's name. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFeedbackPhone() {
        return feedbackPhone;
    }

    public void setFeedbackPhone(String feedbackPhone) {
        this.feedbackPhone = feedbackPhone;
    }

    public String getFeedbackTag() {
        return feedbackTag;
    }

    public void setFeedbackTag(String feedbackTag) {
        this.feedbackTag = feedbackTag;
    }

    /** What is published; 4 is a feedback. */
    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public PublishType getType() {
        return type;
    }

    public void setType(PublishType type) {
        this.type = type;
    }

    /** Local paths of the files to upload. */
    public List<String> getSource() {
        return source;
    }

    public void setSource(List<String> source) {
        this.source = source;
    }

    /** The first file, the cover. */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }
}
