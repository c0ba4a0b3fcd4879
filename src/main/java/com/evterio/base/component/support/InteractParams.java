/*
 * Holds one interaction request as plain public fields with no checks, so which fields matter is
 * up to the SupportService implementation that reads them.
 */
package com.evterio.base.component.support;

/**
 * One like or interaction on a content, as sent to the server. Callers fill the fields they know;
 * the rest stay unset.
 */
public class InteractParams {
    public String docId;
    public String id;
    public String contentId;
    public String targetId;
    public String circleId;
    public String parentId;
    public String title;
    public String contentTitle;
    public String targetName;
    public String userName;
    public String sourceId;
    public String content;
    public String type;
    public String targetType;
    public String contentType;
    public String sourceType;
    public String action;
    public String actionType;
    public String operation;
    public String category;
    public String authorId;
    public String targetUserId;
    public String remark;
    public String extra;
    /**
     * The four int fields default to 0 when unset, unlike the string fields, which stay null, so a
     * count of 0 cannot be told apart from one never set.
     */
    public int likeNum;
    public int supportNum;
    public int scene;
    public int origin;
}
