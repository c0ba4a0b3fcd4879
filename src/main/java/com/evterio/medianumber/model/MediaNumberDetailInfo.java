/*
 * Plain data holder for one media number's profile: text fields, counters, two forms of a creation
 * time and a list of strings, each stored and returned through a matching getter and setter with
 * no checks or conversion. Unset strings and the list stay null, and unset ints and the long stay
 * 0, as Java defaults them.
 */
package com.evterio.medianumber.model;

import java.util.List;

public class MediaNumberDetailInfo {

    private String appCode;
    private String backImgLinkUrl;
    private String colorfulCloudBackGround;
    private String colorfulCloudBusinessLicense;
    private String colorfulCloudEmail;
    private String colorfulCloudIdCard;
    private String colorfulCloudName;
    private String colorfulCloudPhone;
    private String companyId;
    /**
     * Counters default to 0, so a count never set cannot be told apart from a real zero.
     */
    private int contentNum;
    /**
     * ctime and ctimeStamp are held separately; setting one does not change the other.
     */
    private String ctime;
    private long ctimeStamp;
    private String cuserId;
    private String cuserName;
    private String fansId;
    private int identity;
    /**
     * isDel is kept as text and never parsed to a boolean here.
     */
    private String isDel;
    private int likeNum;
    private String nickname;
    private String profiles;
    private int status;
    private String thumbnail;
    private String userDesc;
    private String uuserName;
    private int volumeOfAttention;
    private int volumeOfFollowed;
    /**
     * The underscore in the name carries over to get_id and set_id, so the accessor names match
     * the field.
     */
    private String _id;
    /**
     * Held by reference: the setter keeps the list it is given and the getter returns that same
     * list, so changes made through either are visible here.
     */
    private List<String> colorfulCloudAnnex;

    public String getAppCode() {
        return appCode;
    }

    public String getBackImgLinkUrl() {
        return backImgLinkUrl;
    }

    /**
     * Returns the stored list itself, so callers that edit it change this object's data.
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

    public String getUserDesc() {
        return userDesc;
    }

    public String getUuserName() {
        return uuserName;
    }

    public int getVolumeOfAttention() {
        return volumeOfAttention;
    }

    public int getVolumeOfFollowed() {
        return volumeOfFollowed;
    }

    /**
     * Returns null until set_id has been called.
     */
    public String get_id() {
        return _id;
    }

    /**
     * Each setter assigns its argument directly; null and empty values are stored as given.
     */
    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBackImgLinkUrl(String backImgLinkUrl) {
        this.backImgLinkUrl = backImgLinkUrl;
    }

    /**
     * The passed list is kept, not copied, so later edits to it by the caller show through
     * getColorfulCloudAnnex.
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

    /**
     * Setting the stamp leaves ctime as it was; callers must keep the two in step themselves.
     */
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

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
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
