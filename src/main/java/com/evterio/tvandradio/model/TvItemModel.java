/*
 * Holds one listed source read from JSON: media URLs, descriptive strings, a sort order, a style
 * and nested label and special lists, plus an isPlay flag that the list adapter sets. It is
 * Parcelable so it can travel in Android bundles, which means writeToParcel and the Parcel
 * constructor must handle the same fields in the same order and types. The label and specialList
 * lists and isPlay are not written to the parcel, so a copy rebuilt from a parcel has them null
 * and false.
 */
package com.evterio.tvandradio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TvItemModel implements Parcelable {

    /**
     * _id is the key TvListAdapter.setPlayingItem matches against; the annotations on its
     * accessors bind the JSON key explicitly.
     */
    private String _id;
    private String productId;
    private String serviceCode;
    private String appCode;
    /**
     * Flags such as isShow, isDefault, isDel and isChoise are kept as strings, and this class does
     * not interpret them.
     */
    private String isShow;
    private String audioUrl;
    private String companyId;
    private String isDefault;
    private String videoUrl;
    private String name;
    private String ctime;
    private String thumbUrl;
    private String isDel;
    /**
     * order is the only long field and style the only int field; the parcel code writes and reads
     * them with matching long and int calls.
     */
    private long order;
    private String utime;
    private String introduce;
    private int style;
    private String uuserId;
    private String isChoise;
    private String radioUrl;
    private String typeName;
    /**
     * label and specialList come from JSON only; neither is written to the parcel.
     */
    private List<LabelBean> label;

    private List<SpecialListBean> specialList;

    /**
     * Set by TvListAdapter.setPlayingItem to mark the row being played; it is not parcelled, so it
     * resets to false after unparcelling.
     */
    private boolean isPlay;

    /**
     * Under JavaBeans naming, isPlay and setPlay form a boolean property named play.
     */
    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Returns the stored list itself, or null when the JSON had none or the object was rebuilt
     * from a parcel.
     */
    public List<SpecialListBean> getSpecialList() {
        return specialList;
    }

    public void setSpecialList(List<SpecialListBean> specialList) {
        this.specialList = specialList;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIsChoise() {
        return isChoise;
    }

    public void setIsChoise(String isChoise) {
        this.isChoise = isChoise;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    /**
     * Returns the stored list itself; like specialList it is null after a parcel round trip.
     */
    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getUuserId() {
        return uuserId;
    }

    public void setUuserId(String uuserId) {
        this.uuserId = uuserId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Binds the JSON key _id to this getter and the setter below, independent of the name the
     * library would derive from the method.
     */
    @JSONField(name = "_id")
    public String get_id() {
        return _id;
    }

    @JSONField(name = "_id")
    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Public no-argument constructor, so setter-based deserializers can create an empty instance;
     * the protected Parcel constructor is used only through CREATOR.
     */
    public TvItemModel() {
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a write without the matching read shifts every later value. flags is
     * not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.productId);
        dest.writeString(this.serviceCode);
        dest.writeString(this.appCode);
        dest.writeString(this.isShow);
        dest.writeString(this.audioUrl);
        dest.writeString(this.companyId);
        dest.writeString(this.isDefault);
        dest.writeString(this.videoUrl);
        dest.writeString(this.name);
        dest.writeString(this.ctime);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.isDel);
        // Reading this value or style back with a different type would misalign the rest of the
        // stream.
        dest.writeLong(this.order);
        dest.writeString(this.utime);
        dest.writeString(this.introduce);
        dest.writeInt(this.style);
        dest.writeString(this.uuserId);
        dest.writeString(this.isChoise);
        dest.writeString(this.radioUrl);
        dest.writeString(this.typeName);
    }

    /**
     * Reads in exactly the order writeToParcel writes; fields that are not written keep their
     * default values.
     */
    protected TvItemModel(Parcel in) {
        this._id = in.readString();
        this.productId = in.readString();
        this.serviceCode = in.readString();
        this.appCode = in.readString();
        this.isShow = in.readString();
        this.audioUrl = in.readString();
        this.companyId = in.readString();
        this.isDefault = in.readString();
        this.videoUrl = in.readString();
        this.name = in.readString();
        this.ctime = in.readString();
        this.thumbUrl = in.readString();
        this.isDel = in.readString();
        this.order = in.readLong();
        this.utime = in.readString();
        this.introduce = in.readString();
        this.style = in.readInt();
        this.uuserId = in.readString();
        this.isChoise = in.readString();
        this.radioUrl = in.readString();
        this.typeName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Creator<TvItemModel> CREATOR = new Creator<TvItemModel>() {
        @Override
        public TvItemModel createFromParcel(Parcel source) {
            return new TvItemModel(source);
        }

        // newArray returns an array of nulls of the requested size, as the Parcelable contract
        // expects for typed array reads.
        @Override
        public TvItemModel[] newArray(int size) {
            return new TvItemModel[size];
        }
    };

    /**
     * Plain bean for entries of the label list, filled from JSON through its setters. It is not
     * Parcelable, and the outer writeToParcel does not write it.
     */
    public static class LabelBean {

        private String labelName;
        private String labelId;
        private String labelUrl;

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getLabelUrl() {
            return labelUrl;
        }

        public void setLabelUrl(String labelUrl) {
            this.labelUrl = labelUrl;
        }
    }

    /**
     * Plain bean for entries of specialList, holding only string fields set through its accessors;
     * like LabelBean, it takes no part in parcelling.
     */
    public static class SpecialListBean {

        private String ztctime;
        private String zth5type;
        private String ztid;
        private String ztremart;
        private String ztname;
        private String zturln;
        private String zth5url;
        private String zturl;

        public String getZtctime() {
            return ztctime;
        }

        public void setZtctime(String ztctime) {
            this.ztctime = ztctime;
        }

        public String getZth5type() {
            return zth5type;
        }

        public void setZth5type(String zth5type) {
            this.zth5type = zth5type;
        }

        public String getZtid() {
            return ztid;
        }

        public void setZtid(String ztid) {
            this.ztid = ztid;
        }

        public String getZtremart() {
            return ztremart;
        }

        public void setZtremart(String ztremart) {
            this.ztremart = ztremart;
        }

        public String getZtname() {
            return ztname;
        }

        public void setZtname(String ztname) {
            this.ztname = ztname;
        }

        public String getZturln() {
            return zturln;
        }

        public void setZturln(String zturln) {
            this.zturln = zturln;
        }

        public String getZth5url() {
            return zth5url;
        }

        public void setZth5url(String zth5url) {
            this.zth5url = zth5url;
        }

        public String getZturl() {
            return zturl;
        }

        public void setZturl(String zturl) {
            this.zturl = zturl;
        }
    }
}
