/*
 * Holds one row of the article detail list; the type field decides which of the other two fields
 * the row uses.
 */
package com.evterio.news.model.show;

import com.evterio.base.business.model.CommentInfo;

/**
 * One row of the article page with its comments: type 0 is the article's web page (url), any other
 * type a comment (commentInfo).
 */
public class DetailShowModel {
    /**
     * This value is the only thing that tells the rows apart, and the field a row doesn't use
     * stays null unless it is set.
     */
    private int type;
    private String url;
    private CommentInfo commentInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }
}
