/*
 * Holds one label record as a mutable bean that can travel between Android components as a
 * Parcelable. Getters and setters read or replace single fields with no checks, so strings start
 * null and numbers 0 until set. writeToParcel flattens the object into a fixed sequence of values,
 * and the protected Parcel constructor, reached through CREATOR, reads that sequence back in the
 * same order and types to build a new instance. The write side and the read side must always
 * change together.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LabelModel implements Parcelable {
    /**
     * Integer codes 1 to 3 for service kinds, labelled in the source as tip-offs, second-hand and
     * road conditions.
     */
    public static final int TYPE_SERVICE_BAOLIAO = 1;    //报料
    public static final int TYPE_SERVICE_ERSHOU =2;    //二手
    public static final int TYPE_SERVICE_LUKUANG = 3;    //路况


    private String labelType;
    private String labelUrl;
    private String moduleType;
    private String cuserId;
    private String _id;
    private String isDel;
    private String moduleId;
    private String appCode;
    private String moduleName;
    private String ctime;
    /**
     * ctimeStamp and order are longs, so they are written with writeLong and must be read with
     * readLong at the same position; mixing int and long calls shifts every value that follows.
     */
    private long ctimeStamp;
    private long order;
    private String labelId;
    private String labelName;
    private String status_zh;
    private String companyId;
    private int befollowNum;
    private int business_type;
    private int position;
    private int status;
    private int pv;

    /**
     * Kept because declaring the Parcel constructor removes the implicit no-argument one; without
     * it, new LabelModel() would not compile.
     */
    public LabelModel() {
    }

    public String getAppCode() {
        return appCode;
    }

    public int getBefollowNum() {
        return befollowNum;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public String getCompanyId() {
        return companyId;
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

    public String getIsDel() {
        return isDel;
    }

    public String getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getLabelType() {
        return labelType;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public long getOrder() {
        return order;
    }

    public int getPosition() {
        return position;
    }

    public int getPv() {
        return pv;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public String get_id() {
        return _id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBefollowNum(int befollowNum) {
        this.befollowNum = befollowNum;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public void set_id(String _id) {
        this._id = _id;
    }


    /**
     * Returns 0 because no field is a file descriptor, the only special content this mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.labelType);
        dest.writeString(this.labelUrl);
        dest.writeString(this.moduleType);
        dest.writeString(this.cuserId);
        dest.writeString(this._id);
        dest.writeString(this.isDel);
        dest.writeString(this.moduleId);
        dest.writeString(this.appCode);
        dest.writeString(this.moduleName);
        dest.writeString(this.ctime);
        dest.writeLong(this.ctimeStamp);
        dest.writeLong(this.order);
        dest.writeString(this.labelId);
        dest.writeString(this.labelName);
        dest.writeString(this.status_zh);
        dest.writeString(this.companyId);
        dest.writeInt(this.status);
    }

    /**
     * Reads values exactly in the order writeToParcel wrote them. For example, swapping the
     * labelUrl and moduleType reads would give each field the other's text, and a readInt placed
     * where a long was written would misread every later value.
     */
    protected LabelModel(Parcel in) {
        this.labelType = in.readString();
        this.labelUrl = in.readString();
        this.moduleType = in.readString();
        this.cuserId = in.readString();
        this._id = in.readString();
        this.isDel = in.readString();
        this.moduleId = in.readString();
        this.appCode = in.readString();
        this.moduleName = in.readString();
        this.ctime = in.readString();
        this.ctimeStamp = in.readLong();
        this.order = in.readLong();
        this.labelId = in.readString();
        this.labelName = in.readString();
        this.status_zh = in.readString();
        this.companyId = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so its name
     * and modifiers must stay as they are.
     */
    public static final Creator<LabelModel> CREATOR = new Creator<LabelModel>() {
        @Override
        public LabelModel createFromParcel(Parcel source) {
            return new LabelModel(source);
        }

        @Override
        public LabelModel[] newArray(int size) {
            return new LabelModel[size];
        }
    };
}
