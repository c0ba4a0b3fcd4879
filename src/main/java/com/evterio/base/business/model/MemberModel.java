/*
 * Plain mutable bean for a group member: ids, name, photo, role flags, counters and join time.
 * Accessors read or replace single fields with no checks.
 */
package com.evterio.base.business.model;

public class MemberModel {

    private String _id;
    private String memberId;
    private String memberName;
    private String memberPhoto;
    private int identity;
    /**
     * isManager and isAttention are ints rather than booleans, so callers compare codes instead of
     * testing truth.
     */
    private int isManager;
    /**
     * joinTime is a long, so it can hold values beyond the range that a 32-bit int field would
     * overflow on.
     */
    private long joinTime;
    private int status;
    /**
     * speakStatus is the only field with a non-default starting value: a new MemberModel reports 1
     * here until setSpeakStatus is called, while the other ints stay 0 and the strings stay null.
     */
    private int speakStatus = 1;
    private int fanCount;
    private int position;
    private int pvCount;
    private String userDesc;
    private int isAttention;


    public int getFanCount() {
        return fanCount;
    }

    public int getIdentity() {
        return identity;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public int getIsManager() {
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

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public int getPosition() {
        return position;
    }

    public int getPvCount() {
        return pvCount;
    }

    public int getSpeakStatus() {
        return speakStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public String get_id() {
        return _id;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public void setIsManager(int isManager) {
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

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPvCount(int pvCount) {
        this.pvCount = pvCount;
    }

    /**
     * Replaces the default of 1 with any value, including 0 or negatives; nothing checks the
     * range.
     */
    public void setSpeakStatus(int speakStatus) {
        this.speakStatus = speakStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
