/*
 * Holds one follow record as plain mutable state. Each setter stores its argument unchanged and
 * each getter returns it, with no checks or derived values. All String fields start as null and
 * ctime_Long starts as 0 until their setters run.
 */
package com.evterio.usercenter.bean;

public class MyFansInfo {


    private String appCode;
    /**
     * beFollowedId, beFollowedName and beFollowedType are set one by one. They are not checked
     * against each other or against userId and userName, so the object holds whatever combination
     * the caller supplied.
     */
    private String beFollowedId;
    private String beFollowedName;
    private String beFollowedType;
    private String companyId;
    private String ctime;
    /**
     * Set apart from ctime, with no conversion between them. They match only if the caller sets
     * both from the same time.
     */
    private long ctime_Long;
    private String followId;
    private String thumbnail;
    private String type;
    private String userId;
    private String userName;
    private String _id;

    public String getAppCode() {
        return appCode;
    }

    public String getBeFollowedId() {
        return beFollowedId;
    }

    public String getBeFollowedName() {
        return beFollowedName;
    }

    public String getBeFollowedType() {
        return beFollowedType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCtime() {
        return ctime;
    }

    public long getCtime_Long() {
        return ctime_Long;
    }

    public String getFollowId() {
        return followId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String get_id() {
        return _id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBeFollowedId(String beFollowedId) {
        this.beFollowedId = beFollowedId;
    }

    public void setBeFollowedName(String beFollowedName) {
        this.beFollowedName = beFollowedName;
    }

    public void setBeFollowedType(String beFollowedType) {
        this.beFollowedType = beFollowedType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setCtime_Long(long ctime_Long) {
        this.ctime_Long = ctime_Long;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
