/*
 * Mutable record for one label's details: ids, display text and images, counters, status values
 * and an order number. Every field is private and is read or written only through a plain getter
 * or setter with no validation. Values, including nulls and negatives, are kept exactly as passed,
 * and no field is computed from another. Unset counters and order read as 0, and unset strings as
 * null.
 */
package com.evterio.seedingmaster.model;

/**
 * @ClassName LabelDetailModel
 * @Description 标签详情model
 */
public class LabelDetailModel {


    private String _id;
    private String appCode;
    private String outerUrl;
    private String describe;
    private String cuserName;
    private String name;
    /**
     * outerStatus and isCache are Strings, not booleans; the class attaches no meaning to their
     * values and does not link outerStatus to outerUrl.
     */
    private String outerStatus;
    private String isCache;
    /**
     * Text value kept next to the long ctimeStamp; neither is derived from the other.
     */
    private String ctime;
    /**
     * postNum, befollowNum and supportNum are plain ints with no bounds check, so a setter accepts
     * 0, negative or any other value unchanged.
     */
    private int postNum;
    private long ctimeStamp;
    private String cuserId;
    private String isDel;
    private String userName;
    private int befollowNum;
    private String thumbnailUrl;
    private int supportNum;
    private String type;
    private String companyId;
    /**
     * Numeric status with a separate text form in status_zh; setStatus does not update status_zh,
     * so both must be set to keep them matching.
     */
    private int status;
    private String remark;
    private String status_zh;
    /**
     * authority is kept as a single String, not as a parsed structure.
     */
    private String authority;
    /**
     * order is a long that stays 0 until set; no code in this class sorts by it or relates it to
     * ctimeStamp.
     */
    private long order;

    public String getAppCode() {
        return appCode;
    }

    public String getAuthority() {
        return authority;
    }

    public int getBefollowNum() {
        return befollowNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCtime() {
        return ctime;
    }

    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public String getCuserId() {
        return cuserId;
    }

    public String getCuserName() {
        return cuserName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIsCache() {
        return isCache;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getName() {
        return name;
    }

    public long getOrder() {
        return order;
    }

    public String getOuterStatus() {
        return outerStatus;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public int getPostNum() {
        return postNum;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The accessors keep the leading underscore of _id, so the property name is _id rather than
     * id.
     */
    public String get_id() {
        return _id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setBefollowNum(int befollowNum) {
        this.befollowNum = befollowNum;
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

    public void setPostNum(int postNum) {
        this.postNum = postNum;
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

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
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
