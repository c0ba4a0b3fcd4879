package com.evterio.base.model;

import java.util.List;

/**
 * What a user publishes: the text, the local files to upload first (source), who publishes it and
 * where it goes: a topic's post (src, the topic, and pageType), a comment (publishType 1: id,
 * parentId, userId, commentType), a label's post (2: id, isCache, moduleNamePinyin), a circle's
 * post (3: id, the circle) or, for a feedback (4), the contact phone and the feedback's tag.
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
    private String id;
    private String parentId;
    private String userId;
    private String commentType;
    private String isCache;
    private String moduleNamePinyin;
    private String src;
    private String pageType;
    private String contentHtml;
    private String locationAddress;
    private String videoLocalPath;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public String getIsCache() {
        return isCache;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public String getModuleNamePinyin() {
        return moduleNamePinyin;
    }

    public void setModuleNamePinyin(String moduleNamePinyin) {
        this.moduleNamePinyin = moduleNamePinyin;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getContentHtml() {
        return contentHtml;
    }

    public void setContentHtml(String contentHtml) {
        this.contentHtml = contentHtml;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }
}
