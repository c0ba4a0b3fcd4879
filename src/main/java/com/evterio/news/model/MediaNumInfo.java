/*
 * Holds one record as private fields, each with a plain getter and setter and no other logic.
 * Setters store their arguments as given, and getters return them, so lists and objects are shared
 * by reference. Unset strings and objects are null and unset counters are 0, so a count of 0
 * cannot be told apart from a count that was never set.
 */
package com.evterio.news.model;

import java.util.List;

public class MediaNumInfo {
    private String appCode;
    /**
     * colorfulCloudAnnex is the only list here. setColorfulCloudAnnex keeps the caller's list, so
     * later changes to that list show through getColorfulCloudAnnex.
     */
    private List<String> colorfulCloudAnnex;
    private String colorfulCloudBusinessLicense;
    private String colorfulCloudEmail;
    private String colorfulCloudIdCard;
    private String colorfulCloudName;
    private String colorfulCloudPhone;
    private String companyId;
    /**
     * contentNum and the other counters, likeNum, volumeOfAttention and volumeOfFollowed, are int.
     * They cap at 2147483647, and a larger value needs a wider type.
     */
    private int contentNum;
    private String ctime;
    /**
     * ctime and ctimeStamp are independent fields. Setting one never updates the other, so they
     * agree only when both are set.
     */
    private long ctimeStamp;
    private String cuserId;
    /**
     * cuserName and uuserName are typed Object, not String, so they can hold any value, including
     * non-text. Code reading them needs an instanceof check or a toString call before treating
     * them as names.
     */
    private Object cuserName;
    private String fansId;
    private String isDel;
    /**
     * isFollow and isDel are text flags, not booleans, so an unset one is null rather than false.
     */
    private String isFollow;
    private int likeNum;
    private String nickname;
    /**
     * status is a plain int that reads as 0 until set, with no range check in the setter.
     */
    private int status;
    private String thumbnail;
    private Object uuserName;
    private int volumeOfAttention;
    private int volumeOfFollowed;
    /**
     * _id keeps its leading underscore, and its accessors get_id and set_id keep the same
     * spelling, so the bean property name is _id.
     */
    private String _id;

    public String getAppCode() {
        return this.appCode;
    }

    public List<String> getColorfulCloudAnnex() {
        return this.colorfulCloudAnnex;
    }

    public String getColorfulCloudBusinessLicense() {
        return this.colorfulCloudBusinessLicense;
    }

    public String getColorfulCloudEmail() {
        return this.colorfulCloudEmail;
    }

    public String getColorfulCloudIdCard() {
        return this.colorfulCloudIdCard;
    }

    public String getColorfulCloudName() {
        return this.colorfulCloudName;
    }

    public String getColorfulCloudPhone() {
        return this.colorfulCloudPhone;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public int getContentNum() {
        return this.contentNum;
    }

    public String getCtime() {
        return this.ctime;
    }

    public long getCtimeStamp() {
        return this.ctimeStamp;
    }

    public String getCuserId() {
        return this.cuserId;
    }

    public Object getCuserName() {
        return this.cuserName;
    }

    public String getFansId() {
        return this.fansId;
    }

    public String getIsDel() {
        return this.isDel;
    }

    public String getIsFollow() {
        return this.isFollow;
    }

    public int getLikeNum() {
        return this.likeNum;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getStatus() {
        return this.status;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public Object getUuserName() {
        return this.uuserName;
    }

    public int getVolumeOfAttention() {
        return this.volumeOfAttention;
    }

    public int getVolumeOfFollowed() {
        return this.volumeOfFollowed;
    }

    public String get_id() {
        return this._id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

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

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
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
