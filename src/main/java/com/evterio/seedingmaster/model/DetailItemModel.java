/*
 * Holds one row of a post detail list, where type decides which fields matter. Nothing here ties
 * the fields together, so a row may carry both objects or neither, and setType accepts any number.
 */
package com.evterio.seedingmaster.model;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.PostModel;

/**
 * One row of a post's detail list: the post itself (type 1, with whether it has comments) or one
 * of its comments (type 2).
 */
public class DetailItemModel {
    private int type;
    private PostModel ugcModel;
    private CommentInfo commentInfo;
    /**
     * Read only on a post row; it defaults to false until setHasComment runs.
     */
    private boolean hasComment;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PostModel getUgcModel() {
        return ugcModel;
    }

    public void setUgcModel(PostModel ugcModel) {
        this.ugcModel = ugcModel;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public boolean isHasComment() {
        return hasComment;
    }

    public void setHasComment(boolean hasComment) {
        this.hasComment = hasComment;
    }
}
