/*
 * Holds one comment record as plain mutable state. The outer object refers to three nested static
 * holder types through its beiPingLunRen, pingLunRen and properties fields. Every setter stores
 * its argument as given and every getter returns the stored reference, so nothing is validated,
 * copied or kept consistent between fields. The nested objects are built separately and attached
 * with their setters. Until then those getters return null, so callers must check for null before
 * reading nested fields.
 */
package com.evterio.usercenter.bean;

import java.util.List;

public class CommentInfo {
    private String appCode;
    private String articleType;
    private String author;
    private String beCommentedId;
    private String beCommentedName;
    /**
     * Null until setBeiPingLunRen is called. It holds the same five kinds of string (id, identity,
     * name, status, thumbnail) as pingLunRen, but in a separate type, so values move between the
     * two only by copying field by field.
     */
    private BeiPingLunRenBean beiPingLunRen;
    private String circleId;
    private String commentId;
    private String companyId;
    private String content;
    private String ctime;
    /**
     * Stored independently of ctime. Neither setter derives one from the other, so a caller that
     * sets only one leaves the other at null or 0.
     */
    private long ctime_Long;
    private String doCommentId;
    private String doCommentName;
    private String doCommentPortrait;
    private String fansId;
    /**
     * Held by reference: setImages keeps the caller's list and getImages hands back that same
     * list. Adding to or clearing the returned list therefore changes this object, and the field
     * is null, not empty, until set.
     */
    private List<String> images;
    /**
     * isCache and isRelease are Strings, not booleans. No value is checked or normalised here.
     */
    private String isCache;
    private String isRelease;
    private String pid;
    private PingLunRenBean pingLunRen;
    private PropertiesBean properties;
    private String ptype;
    private String sid;
    /**
     * Defaults to 0. status_zh is a separate String that no code here keeps in step with this
     * number.
     */
    private int status;
    private String status_zh;
    private String stype;
    /**
     * subordinateNum and subordinateQualifiedNum both default to 0 and are set separately. Nothing
     * here enforces any relation between them.
     */
    private int subordinateNum;
    private int subordinateQualifiedNum;
    private String userId;
    /**
     * Separate from commentId. Neither setter touches the other, so the two need not match.
     */
    private String _id;

    public String getAppCode() {
        return appCode;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getAuthor() {
        return author;
    }

    public String getBeCommentedId() {
        return beCommentedId;
    }

    public String getBeCommentedName() {
        return beCommentedName;
    }

    public BeiPingLunRenBean getBeiPingLunRen() {
        return beiPingLunRen;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public long getCtime_Long() {
        return ctime_Long;
    }

    public String getDoCommentId() {
        return doCommentId;
    }

    public String getDoCommentName() {
        return doCommentName;
    }

    public String getDoCommentPortrait() {
        return doCommentPortrait;
    }

    public String getFansId() {
        return fansId;
    }

    public List<String> getImages() {
        return images;
    }

    public String getIsCache() {
        return isCache;
    }

    public String getIsRelease() {
        return isRelease;
    }

    public String getPid() {
        return pid;
    }

    public PingLunRenBean getPingLunRen() {
        return pingLunRen;
    }

    public PropertiesBean getProperties() {
        return properties;
    }

    public String getPtype() {
        return ptype;
    }

    public String getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public String getStype() {
        return stype;
    }

    public int getSubordinateNum() {
        return subordinateNum;
    }

    public int getSubordinateQualifiedNum() {
        return subordinateQualifiedNum;
    }

    public String getUserId() {
        return userId;
    }

    public String get_id() {
        return _id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBeCommentedId(String beCommentedId) {
        this.beCommentedId = beCommentedId;
    }

    public void setBeCommentedName(String beCommentedName) {
        this.beCommentedName = beCommentedName;
    }

    public void setBeiPingLunRen(BeiPingLunRenBean beiPingLunRen) {
        this.beiPingLunRen = beiPingLunRen;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    /**
     * Accepts any long, including 0 or a negative value, without comparing it to ctime.
     */
    public void setCtime_Long(long ctime_Long) {
        this.ctime_Long = ctime_Long;
    }

    public void setDoCommentId(String doCommentId) {
        this.doCommentId = doCommentId;
    }

    public void setDoCommentName(String doCommentName) {
        this.doCommentName = doCommentName;
    }

    public void setDoCommentPortrait(String doCommentPortrait) {
        this.doCommentPortrait = doCommentPortrait;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    /**
     * Stores the reference passed in. Passing null resets images to null rather than to an empty
     * list.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public void setIsRelease(String isRelease) {
        this.isRelease = isRelease;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Replaces the whole holder reference and keeps the caller's object itself, so later changes
     * made through that object's own setters show up here too. The same holds for setBeiPingLunRen
     * and setProperties.
     */
    public void setPingLunRen(PingLunRenBean pingLunRen) {
        this.pingLunRen = pingLunRen;
    }

    public void setProperties(PropertiesBean properties) {
        this.properties = properties;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setSubordinateNum(int subordinateNum) {
        this.subordinateNum = subordinateNum;
    }

    public void setSubordinateQualifiedNum(int subordinateQualifiedNum) {
        this.subordinateQualifiedNum = subordinateQualifiedNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Static, so it can be created with new CommentInfo.BeiPingLunRenBean() without an outer
     * CommentInfo instance. All five fields are Strings and start as null.
     */
    public static class BeiPingLunRenBean {

        private String beiPingLunRen_id;
        private String beiPingLunRen_identity;
        private String beiPingLunRen_name;
        private String beiPingLunRen_status;
        private String beiPingLunRen_thumbnail;

        public String getBeiPingLunRen_id() {
            return beiPingLunRen_id;
        }

        public String getBeiPingLunRen_identity() {
            return beiPingLunRen_identity;
        }

        public String getBeiPingLunRen_name() {
            return beiPingLunRen_name;
        }

        public String getBeiPingLunRen_status() {
            return beiPingLunRen_status;
        }

        public String getBeiPingLunRen_thumbnail() {
            return beiPingLunRen_thumbnail;
        }

        public void setBeiPingLunRen_id(String beiPingLunRen_id) {
            this.beiPingLunRen_id = beiPingLunRen_id;
        }

        public void setBeiPingLunRen_identity(String beiPingLunRen_identity) {
            this.beiPingLunRen_identity = beiPingLunRen_identity;
        }

        public void setBeiPingLunRen_name(String beiPingLunRen_name) {
            this.beiPingLunRen_name = beiPingLunRen_name;
        }

        public void setBeiPingLunRen_status(String beiPingLunRen_status) {
            this.beiPingLunRen_status = beiPingLunRen_status;
        }

        public void setBeiPingLunRen_thumbnail(String beiPingLunRen_thumbnail) {
            this.beiPingLunRen_thumbnail = beiPingLunRen_thumbnail;
        }
    }

    /**
     * Same shape as BeiPingLunRenBean but with its own field names. The two types are unrelated,
     * so an instance of one cannot be assigned to the other's field.
     */
    public static class PingLunRenBean {

        private String pingLunRen_id;
        private String pingLunRen_identity;
        private String pingLunRen_name;
        private String pingLunRen_status;
        private String pingLunRen_thumbnail;

        public String getPingLunRen_id() {
            return pingLunRen_id;
        }

        public String getPingLunRen_identity() {
            return pingLunRen_identity;
        }

        public String getPingLunRen_name() {
            return pingLunRen_name;
        }

        public String getPingLunRen_status() {
            return pingLunRen_status;
        }

        public String getPingLunRen_thumbnail() {
            return pingLunRen_thumbnail;
        }

        public void setPingLunRen_id(String pingLunRen_id) {
            this.pingLunRen_id = pingLunRen_id;
        }

        public void setPingLunRen_identity(String pingLunRen_identity) {
            this.pingLunRen_identity = pingLunRen_identity;
        }

        public void setPingLunRen_name(String pingLunRen_name) {
            this.pingLunRen_name = pingLunRen_name;
        }

        public void setPingLunRen_status(String pingLunRen_status) {
            this.pingLunRen_status = pingLunRen_status;
        }

        public void setPingLunRen_thumbnail(String pingLunRen_thumbnail) {
            this.pingLunRen_thumbnail = pingLunRen_thumbnail;
        }
    }
    /**
     * Static holder referenced by the outer properties field. Like the other holders it does no
     * checking, and isDelete is stored as a String, not a boolean, and is not interpreted here.
     */
    public static class PropertiesBean {

        private String docId;
        private String isDelete;
        private String thumbnail;
        private String title;

        public String getDocId() {
            return docId;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public void setDocId(String docId) {
            this.docId = docId;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
