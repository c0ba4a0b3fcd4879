/*
 * Mutable record describing one self-media account: its nickname, cover and linked fan id, a group
 * of colorfulCloud certification fields, identity and status codes, activity counters and ctime
 * data. Data enters and leaves only through plain getters and setters with no validation or
 * conversion, so nulls, empty strings and negative counts are all stored as given. No field is
 * computed from another, and no call order is needed. Unset ints and longs read as 0, and unset
 * strings and the annex list as null.
 */
package com.evterio.seedingmaster.model;

import java.util.List;

/**
 * @ClassName MediaNumberDetailInfo
 * @Description 自媒体号详情model
 */
public class MediaNumberDetailInfo {

    private String _id;
    private String appCode;
    private String nickname;
    /**
     * 名片封面
     */
    private String thumbnail;
    /**
     * Links the account to a fan by id only; no fan object is loaded or checked here.
     */
    private String fansId;
    /**
     * 认证资料
     */
    private String profiles;
    /**
     * 彩云认证昵称
     */
    private String colorfulCloudName;
    /**
     * 彩云认证手机号
     */
    private String colorfulCloudPhone;
    /**
     * 彩云认证身份证号
     */
    private String colorfulCloudIdCard;
    /**
     * 彩云认证邮箱
     */
    private String colorfulCloudEmail;
    /**
     * 彩云认证营业执照号
     */
    private String colorfulCloudBusinessLicense;
    /**
     * 彩云认证背景资料
     */
    private String colorfulCloudBackGround;
    /**
     * 彩云认证资料
     */
    private List<String> colorfulCloudAnnex;
    /**
     * 身份
     */
    private int identity;
    /**
     * 关注量
     */
    private int volumeOfAttention;
    /**
     * 被关注量
     */
    private int volumeOfFollowed;
    /**
     * 内容量
     */
    private int contentNum;
    /**
     * 获赞量
     */
    private int likeNum;
    /**
     * 状态
     */
    private int status;
    /**
     * ctime is text and ctimeStamp a long; they are set independently, so they can disagree if a
     * caller updates only one.
     */
    private String ctime;
    private long ctimeStamp;
    private String isDel;
    private String cuserId;
    /**
     * uuserName and cuserName are separate fields with separate setters; neither is filled from
     * the other or from cuserId.
     */
    private String uuserName;
    private String cuserName;
    /**
     * Company id stored as a String with no lookup.
     */
    private String companyId;

    public String getAppCode() {
        return appCode;
    }

    /**
     * Returns the same list object that was passed to setColorfulCloudAnnex, not a copy, so
     * changes made through either reference show up in this object.
     */
    public List<String> getColorfulCloudAnnex() {
        return colorfulCloudAnnex;
    }

    public String getColorfulCloudBackGround() {
        return colorfulCloudBackGround;
    }

    public String getColorfulCloudBusinessLicense() {
        return colorfulCloudBusinessLicense;
    }

    public String getColorfulCloudEmail() {
        return colorfulCloudEmail;
    }

    public String getColorfulCloudIdCard() {
        return colorfulCloudIdCard;
    }

    public String getColorfulCloudName() {
        return colorfulCloudName;
    }

    public String getColorfulCloudPhone() {
        return colorfulCloudPhone;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getContentNum() {
        return contentNum;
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

    /**
     * identity and status are raw ints that stay 0 until set; the class defines no constants for
     * them and accepts any value.
     */
    public int getIdentity() {
        return identity;
    }

    public String getIsDel() {
        return isDel;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfiles() {
        return profiles;
    }

    public int getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUuserName() {
        return uuserName;
    }

    /**
     * volumeOfAttention, volumeOfFollowed, contentNum and likeNum are independent ints; none is
     * incremented or summed here, and each keeps whatever its setter last received.
     */
    public int getVolumeOfAttention() {
        return volumeOfAttention;
    }

    public int getVolumeOfFollowed() {
        return volumeOfFollowed;
    }

    public String get_id() {
        return _id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    /**
     * Keeps the caller's list reference as is, so a null argument leaves the annex null, and later
     * edits to the list change this object too.
     */
    public void setColorfulCloudAnnex(List<String> colorfulCloudAnnex) {
        this.colorfulCloudAnnex = colorfulCloudAnnex;
    }

    public void setColorfulCloudBackGround(String colorfulCloudBackGround) {
        this.colorfulCloudBackGround = colorfulCloudBackGround;
    }

    public void setColorfulCloudBusinessLicense(String colorfulCloudBusinessLicense) {
        this.colorfulCloudBusinessLicense = colorfulCloudBusinessLicense;
    }

    public void setColorfulCloudEmail(String colorfulCloudEmail) {
        this.colorfulCloudEmail = colorfulCloudEmail;
    }

    public void setColorfulCloudIdCard(String colorfulCloudIdCard) {
        this.colorfulCloudIdCard = colorfulCloudIdCard;
    }

    public void setColorfulCloudName(String colorfulCloudName) {
        this.colorfulCloudName = colorfulCloudName;
    }

    public void setColorfulCloudPhone(String colorfulCloudPhone) {
        this.colorfulCloudPhone = colorfulCloudPhone;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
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

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfiles(String profiles) {
        this.profiles = profiles;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Replaces the cover value as given, including null.
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUuserName(String uuserName) {
        this.uuserName = uuserName;
    }

    public void setVolumeOfAttention(int volumeOfAttention) {
        this.volumeOfAttention = volumeOfAttention;
    }

    public void setVolumeOfFollowed(int volumeOfFollowed) {
        this.volumeOfFollowed = volumeOfFollowed;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
