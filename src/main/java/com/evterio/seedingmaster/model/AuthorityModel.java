/*
 * Plain data holder for one authority entry: ids, fan name, phone and portrait fields, a company
 * id, a type, status values and ctime data. Every field is private and is reached only through a
 * matching getter and setter with no checks, so any value, including null, is stored as given.
 * Nothing is computed or cross-checked between fields, and no call order is required. An unset int
 * or long reads as 0 and an unset String as null.
 */
package com.evterio.seedingmaster.model;

/**
 * @ClassName AuthorityModel
 * @Description 权限model
 */
public class AuthorityModel {

    private String _id;
    private String appCode;
    private String source;
    private String authorityId;
    /**
     * Numeric status that starts at 0 and is not tied to status_zh, so changing one through its
     * setter leaves the other as it was.
     */
    private int status;
    private String authorityName;
    private String fansId;
    private String fansName;
    private String fansPhone;
    private String fansPortrait;
    private String companyId;
    /**
     * ctime is kept as text and ctimeStamp as a long; the two are set separately and nothing in
     * the class keeps them consistent.
     */
    private String ctime;
    private String type;
    private String status_zh;
    private String cuserId;
    private String cuserName;
    private long ctimeStamp;
    /**
     * Flag held as a String rather than a boolean, so its values are whatever callers put in; the
     * class does not interpret it.
     */
    private String isDel;

    public String getAppCode() {
        return appCode;
    }

    public String getAuthorityId() {
        return authorityId;
    }

    public String getAuthorityName() {
        return authorityName;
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

    public String getFansId() {
        return fansId;
    }

    public String getFansName() {
        return fansName;
    }

    public String getFansPhone() {
        return fansPhone;
    }

    public String getFansPortrait() {
        return fansPortrait;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public String getType() {
        return type;
    }

    /**
     * The accessor pair keeps the leading underscore, giving get_id and set_id instead of
     * camel-case names.
     */
    public String get_id() {
        return _id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAuthorityId(String authorityId) {
        this.authorityId = authorityId;
    }

    public void setAuthorityName(String authorityName) {
        this.authorityName = authorityName;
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

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }

    public void setFansPhone(String fansPhone) {
        this.fansPhone = fansPhone;
    }

    public void setFansPortrait(String fansPortrait) {
        this.fansPortrait = fansPortrait;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
