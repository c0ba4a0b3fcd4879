/*
 * Holds the profile data for one anchor as plain fields with getters and setters. The setters
 * store values exactly as given, with no checks and no change between fields. Until a setter runs,
 * the numeric fields read as zero and the string, Object and list fields read as null.
 */
package com.evterio.live.model;

import java.util.List;

public class AnchorInfo {

    private String appCode;
    private String colorfulCloudBusinessLicense;
    private String colorfulCloudEmail;
    private String colorfulCloudIdCard;
    private String colorfulCloudName;
    private String colorfulCloudPhone;
    private String companyId;
    /**
     * Counters such as contentNum, likeNum, volumeOfAttention and volumeOfFollowed are plain ints;
     * nothing here updates them together or checks for negative values.
     */
    private int contentNum;
    /**
     * ctime and ctimeStamp are set separately, and no code here keeps them consistent with each
     * other.
     */
    private String ctime;
    private long ctimeStamp;
    private String cuserId;
    /**
     * cuserName and uuserName are typed Object, so callers must check the runtime type before
     * using the value as text.
     */
    private Object cuserName;
    private String fansId;
    private int identity;
    /**
     * isDel is kept as a String rather than a boolean; callers compare its text themselves.
     */
    private String isDel;
    private String nickname;
    private int status;
    private Object uuserName;
    private int volumeOfAttention;
    private int volumeOfFollowed;
    /**
     * The underscore name carries into the accessor names get_id and set_id.
     */
    private String _id;
    /**
     * Stays null until setColorfulCloudAnnex is called.
     */
    private List<String> colorfulCloudAnnex;

    private String thumbnail; // 头像

    private int likeNum;

    public String getAppCode() {
        return appCode;
    }

    public List<String> getColorfulCloudAnnex() {
        return colorfulCloudAnnex;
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

    public Object getCuserName() {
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

    public int getStatus() {
        return status;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Object getUuserName() {
        return uuserName;
    }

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
     * Stores the caller's list reference itself, so later changes to that list show through
     * getColorfulCloudAnnex.
     */
    public void setColorfulCloudAnnex(List<String> colorfulCloudAnnex) {
        this.colorfulCloudAnnex = colorfulCloudAnnex;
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

    public void setCuserName(Object cuserName) {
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUuserName(Object uuserName) {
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
