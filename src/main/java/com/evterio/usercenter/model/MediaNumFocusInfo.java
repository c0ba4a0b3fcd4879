/*
 * Plain data holder for one entry in a media account follow list; its getters and setters only
 * store and return each field as is. Every field starts at the Java default except isFocus, which
 * starts true.
 */
package com.evterio.usercenter.model;

import java.util.List;

/**
 * 媒资号关注列表信息
 */
public class MediaNumFocusInfo {

    /**
     * Counts such as status, contentNum, likeNum and the volume fields are plain ints defaulting
     * to 0, so a value that was never set cannot be told apart from a real zero.
     */
    private int status;
    private int contentNum;
    private String fansId;
    private String colorfulCloudEmail;
    private int likeNum;
    private int volumeOfAttention;
    private String appCode;
    private String thumbnail;
    /**
     * isDel is kept as text rather than as a boolean flag.
     */
    private String isDel;
    private int identity;
    private String nickname;
    private String companyId;
    private String cuserId;
    private int position;
    private String colorfulCloudBusinessLicense;
    private int volumeOfFollowed;
    /**
     * The leading underscore is kept, and the accessors are named get_id and set_id to match it.
     */
    private String _id;
    /**
     * The creation time is held twice, ctimeStamp as a long and ctime as a String; nothing here
     * keeps the two in step.
     */
    private long ctimeStamp;
    /**
     * uuserName and cuserName are typed Object, so callers must check the runtime type before
     * using them as text.
     */
    private Object uuserName;
    private String ctime;
    private String colorfulCloudPhone;
    private String colorfulCloudIdCard;
    private String colorfulCloudName;
    private Object cuserName;
    /**
     * Null until setColorfulCloudAnnex is called; the setter stores the given list reference
     * itself.
     */
    private List<String> colorfulCloudAnnex;

    /**
     * Starts true, so a freshly built entry counts as followed until setFocus(false) is called.
     */
    private boolean isFocus = true;

    public int getStatus() {
        return status;
    }

    public int getContentNum() {
        return contentNum;
    }

    public String getFansId() {
        return fansId;
    }

    public String getColorfulCloudEmail() {
        return colorfulCloudEmail;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getVolumeOfAttention() {
        return volumeOfAttention;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getIsDel() {
        return isDel;
    }

    public int getIdentity() {
        return identity;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCuserId() {
        return cuserId;
    }

    public int getPosition() {
        return position;
    }

    public String getColorfulCloudBusinessLicense() {
        return colorfulCloudBusinessLicense;
    }

    public int getVolumeOfFollowed() {
        return volumeOfFollowed;
    }

    /**
     * Returns the stored identifier unchanged, or null if it was never set.
     */
    public String get_id() {
        return _id;
    }

    public long getCtimeStamp() {
        return ctimeStamp;
    }

    public Object getUuserName() {
        return uuserName;
    }

    public String getCtime() {
        return ctime;
    }

    public String getColorfulCloudPhone() {
        return colorfulCloudPhone;
    }

    public String getColorfulCloudIdCard() {
        return colorfulCloudIdCard;
    }

    public String getColorfulCloudName() {
        return colorfulCloudName;
    }

    public Object getCuserName() {
        return cuserName;
    }

    public List<String> getColorfulCloudAnnex() {
        return colorfulCloudAnnex;
    }

    /**
     * Reads the local follow flag, which setFocus changes without touching any other field.
     */
    public boolean isFocus() {
        return isFocus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }

    public void setColorfulCloudEmail(String colorfulCloudEmail) {
        this.colorfulCloudEmail = colorfulCloudEmail;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setVolumeOfAttention(int volumeOfAttention) {
        this.volumeOfAttention = volumeOfAttention;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setColorfulCloudBusinessLicense(String colorfulCloudBusinessLicense) {
        this.colorfulCloudBusinessLicense = colorfulCloudBusinessLicense;
    }

    public void setVolumeOfFollowed(int volumeOfFollowed) {
        this.volumeOfFollowed = volumeOfFollowed;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setCtimeStamp(long ctimeStamp) {
        this.ctimeStamp = ctimeStamp;
    }

    public void setUuserName(Object uuserName) {
        this.uuserName = uuserName;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setColorfulCloudPhone(String colorfulCloudPhone) {
        this.colorfulCloudPhone = colorfulCloudPhone;
    }

    public void setColorfulCloudIdCard(String colorfulCloudIdCard) {
        this.colorfulCloudIdCard = colorfulCloudIdCard;
    }

    public void setColorfulCloudName(String colorfulCloudName) {
        this.colorfulCloudName = colorfulCloudName;
    }

    public void setCuserName(Object cuserName) {
        this.cuserName = cuserName;
    }

    public void setColorfulCloudAnnex(List<String> colorfulCloudAnnex) {
        this.colorfulCloudAnnex = colorfulCloudAnnex;
    }

    /**
     * Assigns the field isFocus; the parameter is named focus, so no this prefix is needed.
     */
    public void setFocus(boolean focus) {
        isFocus = focus;
    }
}
