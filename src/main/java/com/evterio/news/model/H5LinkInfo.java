/*
 * Holds one record as private fields, each with a plain getter and setter and no other logic.
 * Every setter stores its argument as given, with no checks or conversions, and every getter
 * returns the stored value. Strings start as null and the numeric fields start at 0 until they are
 * set.
 */
package com.evterio.news.model;

public class H5LinkInfo {
    private String appCode;
    private String authority;
    private String companyId;
    /**
     * ctime and ctimeStamp are stored separately, and setting one never updates the other. They
     * agree only if the caller sets both.
     */
    private String ctime;
    private long ctimeStamp;
    private String cuserId;
    private String cuserName;
    private String describe;
    /**
     * isCache and isDel are Strings, not booleans, so any check on them is a text comparison. An
     * unset one is null, not false.
     */
    private String isCache;
    private String isDel;
    private String name;
    /**
     * order is a long that stays 0 when never set, so records that were never given an order all
     * tie at 0 in any sort by this value.
     */
    private long order;
    private String outerStatus;
    private String outerUrl;
    private String remark;
    /**
     * status is a number and status_zh is a separate text field. Neither is derived from the
     * other, so changing status leaves status_zh as it was.
     */
    private int status;
    private String status_zh;
    private String thumbnailUrl;
    private String type;
    private String userName;
    /**
     * _id keeps its leading underscore, and its accessors get_id and set_id use the same spelling,
     * so the bean property name is also _id.
     */
    private String _id;

    public String getAppCode() {
        return this.appCode;
    }

    public String getAuthority() {
        return this.authority;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public String getCtime() {
        return this.ctime;
    }

    public long getCtimeStamp() {
        return this.ctimeStamp;
    }

    public String getCuserId() {
        return this.cuserId;
    }

    public String getCuserName() {
        return this.cuserName;
    }

    public String getDescribe() {
        return this.describe;
    }

    public String getIsCache() {
        return this.isCache;
    }

    public String getIsDel() {
        return this.isDel;
    }

    public String getName() {
        return this.name;
    }

    public long getOrder() {
        return this.order;
    }

    public String getOuterStatus() {
        return this.outerStatus;
    }

    public String getOuterUrl() {
        return this.outerUrl;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getStatus() {
        return this.status;
    }

    public String getStatus_zh() {
        return this.status_zh;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public String getType() {
        return this.type;
    }

    public String getUserName() {
        return this.userName;
    }

    public String get_id() {
        return this._id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setOuterStatus(String outerStatus) {
        this.outerStatus = outerStatus;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
