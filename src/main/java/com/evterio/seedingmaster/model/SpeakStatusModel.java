/*
 * Mutable record of one member's standing in a circle: member and circle ids, names, a manager
 * flag, identity, status, speak status, and ctime, utime and join-time values. All access goes
 * through plain getters and setters with no checks. The one non-zero default is speakStatus, which
 * starts at 1, while other ints and longs start at 0 and Strings at null.
 */
package com.evterio.seedingmaster.model;

public class SpeakStatusModel {

    private String appCode;
    private long ctimeStamp;
    private String isDel;
    private String cuserId;
    private String uuserId;
    private String _id;
    private String circleId;
    private String companyId;
    private String ctime;
    private String memberId;
    /**
     * utime is text; utimeStamp, declared at the end of the class, holds a long and is set
     * separately.
     */
    private String utime;
    private String memberName;
    // 是否为管理员
    private String isManager;
    // 发言状态,默认为1
    private int speakStatus=1;
    // 身份
    private int identity;
    private int status;
    /**
     * A long that stays 0 until setJoinTime is called; it is stored independently of ctimeStamp.
     */
    private long joinTime;


    public String getAppCode() {
        return appCode;
    }

    public String getCircleId() {
        return circleId;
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

    public int getIdentity() {
        return identity;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getIsManager() {
        return isManager;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public int getSpeakStatus() {
        return speakStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getUtime() {
        return utime;
    }

    /**
     * Reads utimeStamp even though that field is declared after the methods; Java allows members
     * in any order, so moving the declaration changes nothing.
     */
    public long getUtimeStamp() {
        return utimeStamp;
    }

    public String getUuserId() {
        return uuserId;
    }

    public String get_id() {
        return _id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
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

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * Overwrites the default of 1 with any int, including 0 or negatives; nothing here restores
     * the default afterwards.
     */
    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setUtimeStamp(long utimeStamp) {
        this.utimeStamp = utimeStamp;
    }

    public void setUuserId(String uuserId) {
        this.uuserId = uuserId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Long kept apart from utime and ctimeStamp; it stays 0 until setUtimeStamp is called.
     */
    private long utimeStamp;
}
