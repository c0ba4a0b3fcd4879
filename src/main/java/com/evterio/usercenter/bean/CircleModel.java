/*
 * Holds the fields of one circle record as plain mutable state. Each setter stores its argument as
 * given and each getter returns the stored value, with no validation, conversion or link between
 * fields. Nothing is computed, so values change only through the setters.
 */
package com.evterio.usercenter.bean;

public class CircleModel {
    private String _id;
    private String circleId;
    private String circleName;
    private String circleType;
    private String commentCheck;
    private String companyId;
    private String coverPhoto;
    /**
     * Kept apart from ctimeStamp. No setter updates one from the other, so the two can disagree if
     * only one is set.
     */
    private String ctime;
    private long ctimeStamp;
    private String cuserId;
    private String inviteUser;
    private String replyCheck;
    /**
     * Defaults to 0 until setSum is called. There is no range check, so any int, including a
     * negative one, is kept as passed.
     */
    private int sum;
    /**
     * Starts as the empty string, unlike the other String fields, which start as null.
     * getMemberName therefore returns "" on a fresh object, but setMemberName(null) puts null
     * back.
     */
    private String memberName = "";//成员名称

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleType() {
        return circleType;
    }

    public String getCommentCheck() {
        return commentCheck;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCoverPhoto() {
        return coverPhoto;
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

    public String getInviteUser() {
        return inviteUser;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getReplyCheck() {
        return replyCheck;
    }

    public int getSum() {
        return sum;
    }

    public String get_id() {
        return _id;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public void setCommentCheck(String commentCheck) {
        this.commentCheck = commentCheck;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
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

    public void setInviteUser(String inviteUser) {
        this.inviteUser = inviteUser;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setReplyCheck(String replyCheck) {
        this.replyCheck = replyCheck;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
