/*
 * Plain mutable bean for a media account record with profile details, counters and a client-side
 * follow flag. Each accessor reads or replaces one field directly, with no validation or copying.
 * Fields start as null or 0 until set, and isFocus starts false.
 */
package com.evterio.base.business.model;

import java.util.List;

public class MediaNumFocusInfo {

    private String _id;
    private String cuserId;
    /**
     * cuserName and uuserName are typed Object, so they hold whatever value is assigned, including
     * null; callers must check the runtime type before treating either as text.
     */
    private Object cuserName;
    private String ctime;
    /**
     * ctimeStamp is a long kept next to the ctime string; the two are set independently and
     * nothing here keeps them in step.
     */
    private long ctimeStamp;
    private String isDel;
    private Object uuserName;
    private String appCode;
    private String companyId;
    private String colorfulCloudBusinessLicense;
    private String colorfulCloudEmail;
    private String colorfulCloudIdCard;
    private String colorfulCloudName;
    private String colorfulCloudPhone;
    /**
     * The counters contentNum, likeNum, volumeOfAttention and volumeOfFollowed are plain ints
     * whose setters take any value, negatives included, with no bounds check.
     */
    private int contentNum;
    private String fansId;
    private int identity;
    private int likeNum;
    private String nickname;
    private int status;
    private String thumbnail;
    private int volumeOfAttention;
    private int volumeOfFollowed;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter hands back that same
     * list, so edits made through either side change this record; the value may be null.
     */
    private List<String> colorfulCloudAnnex;


    //自定义属性是否关注
    private boolean isFocus = false;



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

    /**
     * The isFocus and setFocus pair works on the local flag only; changing it leaves
     * volumeOfAttention, volumeOfFollowed and every other field as they were.
     */
    public boolean isFocus() {
        return isFocus;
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

    public void setFocus(boolean focus) {
        isFocus = focus;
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
