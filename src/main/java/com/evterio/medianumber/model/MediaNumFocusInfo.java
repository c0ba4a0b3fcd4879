/*
 * Mutable bean for one entry's profile and counter values: identity, contact and licence strings,
 * follow, content and like counts, creation time in two forms, and a local focus flag. Each field
 * is private with a plain getter and setter, and nothing is validated or derived. Unset object
 * fields stay null and unset numbers stay zero. Only the focus flag has an explicit default.
 */
package com.evterio.medianumber.model;

import java.util.List;

public class MediaNumFocusInfo {

    private String colorfulCloudIdCard;
    private String colorfulCloudName;
    /**
     * These are plain int counters. A missing value leaves 0, which cannot be told apart from a
     * real zero count.
     */
    private int volumeOfFollowed;
    private String fansId;
    private String colorfulCloudBusinessLicense;
    private int volumeOfAttention;
    /**
     * Held as a String, so any check on it has to compare text, not a boolean.
     */
    private String isDel;
    private String nickname;
    private String thumbnail;
    private String companyId;
    private String colorfulCloudPhone;
    private String cuserId;
    private String appCode;
    /**
     * Creation time is kept twice, as text in ctime and as a long in ctimeStamp, and nothing here
     * keeps the two in step.
     */
    private String ctime;
    private long ctimeStamp;
    /**
     * Stays null until it is set.
     */
    private List<String> colorfulCloudAnnex;

    private String colorfulCloudEmail;
    private String _id;
    private int status;
    /**
     * Typed Object, so they hold whatever value is assigned, including null. Callers must check
     * the runtime type before using them.
     */
    private Object cuserName;
    private Object uuserName;
    private int contentNum;
    private int likeNum;
    /**
     * The only field with an explicit initializer; every new instance starts with it false.
     */
    private boolean isFocus=false;

    /**
     * The getter and setter drop the "is" prefix, so under JavaBean naming the property is "focus"
     * while the field is "isFocus".
     */
    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getColorfulCloudIdCard() {
        return colorfulCloudIdCard;
    }

    public void setColorfulCloudIdCard(String colorfulCloudIdCard) {
        this.colorfulCloudIdCard = colorfulCloudIdCard;
    }

    public String getColorfulCloudName() {
        return colorfulCloudName;
    }

    public void setColorfulCloudName(String colorfulCloudName) {
        this.colorfulCloudName = colorfulCloudName;
    }

    public int getVolumeOfFollowed() {
        return volumeOfFollowed;
    }

    public void setVolumeOfFollowed(int volumeOfFollowed) {
        this.volumeOfFollowed = volumeOfFollowed;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public String getColorfulCloudBusinessLicense() {
        return colorfulCloudBusinessLicense;
    }

    public void setColorfulCloudBusinessLicense(String colorfulCloudBusinessLicense) {
        this.colorfulCloudBusinessLicense = colorfulCloudBusinessLicense;
    }

    public String getColorfulCloudEmail() {
        return colorfulCloudEmail;
    }

    public void setColorfulCloudEmail(String colorfulCloudEmail) {
        this.colorfulCloudEmail = colorfulCloudEmail;
    }

    public int getVolumeOfAttention() {
        return volumeOfAttention;
    }

    public void setVolumeOfAttention(int volumeOfAttention) {
        this.volumeOfAttention = volumeOfAttention;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getColorfulCloudPhone() {
        return colorfulCloudPhone;
    }

    public void setColorfulCloudPhone(String colorfulCloudPhone) {
        this.colorfulCloudPhone = colorfulCloudPhone;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public Object getUuserName() {
        return uuserName;
    }

    public void setUuserName(Object uuserName) {
        this.uuserName = uuserName;
    }

    public Object getCuserName() {
        return cuserName;
    }

    public void setCuserName(Object cuserName) {
        this.cuserName = cuserName;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Returns the stored list reference itself, which is null if it was never set.
     */
    public List<String> getColorfulCloudAnnex() {
        return colorfulCloudAnnex;
    }

    /**
     * Stores the given reference without copying, so later changes to that list show through the
     * getter.
     */
    public void setColorfulCloudAnnex(List<String> colorfulCloudAnnex) {
        this.colorfulCloudAnnex = colorfulCloudAnnex;
    }
}
