/*
 * Holds the comment id and publish status returned for an added comment, through plain getters and
 * setters.
 */
package com.evterio.live.model;

public class AddCommentInfo {
    private String commentId;
    private String publishStatus;

    public String getCommentId() {
        return commentId;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }
}
