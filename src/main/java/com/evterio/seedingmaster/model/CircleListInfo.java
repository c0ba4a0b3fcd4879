/*
 * Mutable record describing one circle: its ids, company, name, cover and description, several
 * String flags for joining, comments, replies and disabling, and fan and member counts. Values go
 * in and out only through unchecked getters and setters, so nulls and any string are stored as
 * given. The only derived output is toString, which joins most of the fields into a single debug
 * line.
 */
package com.evterio.seedingmaster.model;

/**
 * @ClassName CircleListInfo
 * @Description 圈子信息model
 */
public class CircleListInfo {

    private String _id;
    private String appCode;
    private String companyId;
    private String isDel;
    private String ctime;
    private String cuserId;
    private String description;
    private String coverPhoto;
    private String circleId;
    private String circleName;
    /**
     * The three check settings and the later disabledCircle and enableJoin flags are Strings, not
     * booleans; the class never parses them, so their meaning rests entirely on the values callers
     * store.
     */
    private String joinCheck;
    private String commentCheck;
    private String replyCheck;
    /**
     * 是否禁用圈子
     */
    private String disabledCircle;

    /**
     * Numeric companion of the text ctime; each is set on its own, and the class does not derive
     * one from the other.
     */
    private long ctimeStamp;
    /**
     * Company display name stored next to companyId; nothing here looks one up from the other.
     */
    private  String  companyName;

    /*粉丝总数*/
    private int fansCount;
    /*成员总数*/
    private int memberCount;
    /*允许加入圈子*/
    private String enableJoin;

    public String getAppCode() {
        return appCode;
    }

    public String getCircleId() {
        return circleId;
    }


    public String getCircleName() {
        return circleName;
    }

    public String getCommentCheck() {
        return commentCheck;
    }



    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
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

    public String getDescription() {
        return description;
    }

    public String getDisabledCircle() {
        return disabledCircle;
    }

    public String getEnableJoin() {
        return enableJoin;
    }

    /**
     * Returns the stored fan count, which is 0 until setFansCount is called; no code here
     * increments it or checks it against memberCount.
     */
    public int getFansCount() {
        return fansCount;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getJoinCheck() {
        return joinCheck;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public String getReplyCheck() {
        return replyCheck;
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

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCommentCheck(String commentCheck) {
        this.commentCheck = commentCheck;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisabledCircle(String disabledCircle) {
        this.disabledCircle = disabledCircle;
    }

    public void setEnableJoin(String enableJoin) {
        this.enableJoin = enableJoin;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setJoinCheck(String joinCheck) {
        this.joinCheck = joinCheck;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public void setReplyCheck(String replyCheck) {
        this.replyCheck = replyCheck;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in a fixed order, quoting String fields and printing
        // numbers bare: fansCount 12 shows as fansCount=12, and a null name as circleName='null'.
        // memberCount and enableJoin are not included, so they never appear in this text.
        return "CircleListInfo{" +
                "_id='" + _id + '\'' +
                ", joinCheck='" + joinCheck + '\'' +
                ", companyId='" + companyId + '\'' +
                ", commentCheck='" + commentCheck + '\'' +
                ", coverPhoto='" + coverPhoto + '\'' +
                ", description='" + description + '\'' +
                ", ctime='" + ctime + '\'' +
                ", replyCheck='" + replyCheck + '\'' +
                ", appCode='" + appCode + '\'' +
                ", circleName='" + circleName + '\'' +
                ", cuserId='" + cuserId + '\'' +
                ", isDel='" + isDel + '\'' +
                ", ctimeStamp=" + ctimeStamp +
                ", disabledCircle='" + disabledCircle + '\'' +
                ", companyName='" + companyName + '\'' +
                ", fansCount=" + fansCount +
                '}';
    }
}
