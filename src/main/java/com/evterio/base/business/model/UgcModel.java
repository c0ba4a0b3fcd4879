/*
 * Holds one content record, with its text fields, counters and attached media lists, and lets it
 * pass between Android components as a Parcelable. Values are filled through the setters or by the
 * Parcel constructor. writeToParcel flattens every field in a fixed sequence, and UgcModel(Parcel)
 * reads them back in that same sequence, so the two must always be edited together. The lists are
 * written as typed lists. Image, Audio, Video and the nested CibiaoBean each supply the CREATOR
 * the reader uses to rebuild their elements. The static CREATOR is the entry point the platform
 * uses to rebuild an instance or an array of them.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A plain mutable holder with no validation: each setter stores its argument as given, null
 * included, and each getter returns the stored reference. A list obtained from a getter is
 * therefore the same object the model keeps, so changes to it show through the model.
 */
public class UgcModel implements Parcelable {

    /**
     * 参与度
     */
    private int likeNum;
    /**
     * 发布人
     */
    private String releaseName;
    private String indexid;
    /**
     * 发布人id
     */
    private String userid;
    private String source;
    /**
     * 缩略图
     */
    private String thumbnail;
    private String srcontent;
    /**
     * 标题
     */
    private String title;
    /**
     * 是否发布
     */
    private String isRelease;
    /**
     * 发布时间
     */
    private String ctime;
    /**
     * 描述
     */
    private String summary;
    private String utime;
    /**
     * 权重
     */
    private int weight;
    private String _id;
    private String docid;
    private String isNew;
    private String appcode;
    private int status;
    private String vocabulary;
    private String servicecode;
    /**
     * 公司id
     */
    private String companyid;
    private String isIndex;
    /**
     * 发布时间
     */
    private String pushtime;
    private int repetnum;
    private String intime;
    private String author;
    /**
     * The four list fields stay null until set. After a parcel round trip, a list written as null
     * comes back null, and a non-null list comes back as a new ArrayList of freshly created
     * elements, so callers must null-check these lists.
     */
    private List<Image> images;
    private List<CibiaoBean> cibiao;
    private List<Audio> audios;
    private List<Video> videos;
    private String ugc_name;
    private String ugc_headimgurl;
    private String ugc_userId;
    private String ugc_phone ;

    public String getAppcode() {
        return appcode;
    }

    public List<Audio> getAudios() {
        return audios;
    }

    public String getAuthor() {
        return author;
    }

    public List<CibiaoBean> getCibiao() {
        return cibiao;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDocid() {
        return docid;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getIndexid() {
        return indexid;
    }

    public String getIntime() {
        return intime;
    }

    public String getIsIndex() {
        return isIndex;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsRelease() {
        return isRelease;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getPushtime() {
        return pushtime;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public int getRepetnum() {
        return repetnum;
    }

    public String getServicecode() {
        return servicecode;
    }

    public String getSource() {
        return source;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUgc_headimgurl() {
        return ugc_headimgurl;
    }

    public String getUgc_name() {
        return ugc_name;
    }

    public String getUgc_phone() {
        return ugc_phone;
    }

    public String getUgc_userId() {
        return ugc_userId;
    }

    public String getUserid() {
        return userid;
    }

    public String getUtime() {
        return utime;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public String getVocabulary() {
        return vocabulary;
    }

    public int getWeight() {
        return weight;
    }

    public String get_id() {
        return _id;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public void setAudios(List<Audio> audios) {
        this.audios = audios;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCibiao(List<CibiaoBean> cibiao) {
        this.cibiao = cibiao;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setIndexid(String indexid) {
        this.indexid = indexid;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public void setIsIndex(String isIndex) {
        this.isIndex = isIndex;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setIsRelease(String isRelease) {
        this.isRelease = isRelease;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public void setRepetnum(int repetnum) {
        this.repetnum = repetnum;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUgc_headimgurl(String ugc_headimgurl) {
        this.ugc_headimgurl = ugc_headimgurl;
    }

    public void setUgc_name(String ugc_name) {
        this.ugc_name = ugc_name;
    }

    public void setUgc_phone(String ugc_phone) {
        this.ugc_phone = ugc_phone;
    }

    public void setUgc_userId(String ugc_userId) {
        this.ugc_userId = ugc_userId;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public void setVocabulary(String vocabulary) {
        this.vocabulary = vocabulary;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Leaves every String and List field null and every int field zero until the setters fill them
     * in.
     */
    public UgcModel() {

    }

    /**
     * Two-string item held in the cibiao list, parcelled on its own so that UgcModel can write and
     * rebuild the whole list.
     */
    public static class CibiaoBean implements Parcelable {

        private String cbid;
        private String cbname;

        public String getCbid() {
            return cbid;
        }

        public String getCbname() {
            return cbname;
        }

        public void setCbid(String cbid) {
            this.cbid = cbid;
        }

        public void setCbname(String cbname) {
            this.cbname = cbname;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the Parcel constructor reads them; swapping the two lines
            // would silently exchange the values, since both are strings.
            dest.writeString(this.cbid);
            dest.writeString(this.cbname);
        }

        public CibiaoBean() {
        }

        protected CibiaoBean(Parcel in) {
            this.cbid = in.readString();
            this.cbname = in.readString();
        }

        /**
         * UgcModel(Parcel) passes this to createTypedArrayList to rebuild each element of the
         * cibiao list; newArray gives an array of the requested size with all slots null.
         */
        public static final Creator<CibiaoBean> CREATOR = new Creator<CibiaoBean>() {
            @Override
            public CibiaoBean createFromParcel(Parcel source) {
                return new CibiaoBean(source);
            }

            @Override
            public CibiaoBean[] newArray(int size) {
                return new CibiaoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        // Zero tells the platform that the flattened form carries no file descriptors, and none of
        // the fields or nested lists write any.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these calls, int and String alike, is the whole layout of the data, because
        // a Parcel stores no field names. Moving, adding or removing a write without the same
        // change in UgcModel(Parcel) shifts every later read onto the wrong value or type.
        dest.writeInt(this.likeNum);
        dest.writeString(this.releaseName);
        dest.writeString(this.indexid);
        dest.writeString(this.userid);
        dest.writeString(this.source);
        dest.writeString(this.thumbnail);
        dest.writeString(this.srcontent);
        dest.writeString(this.title);
        dest.writeString(this.isRelease);
        dest.writeString(this.ctime);
        dest.writeString(this.summary);
        dest.writeString(this.utime);
        dest.writeInt(this.weight);
        dest.writeString(this._id);
        dest.writeString(this.docid);
        dest.writeString(this.isNew);
        dest.writeString(this.appcode);
        dest.writeInt(this.status);
        dest.writeString(this.vocabulary);
        dest.writeString(this.servicecode);
        dest.writeString(this.companyid);
        dest.writeString(this.isIndex);
        dest.writeString(this.pushtime);
        dest.writeInt(this.repetnum);
        dest.writeString(this.intime);
        dest.writeString(this.author);
        // writeTypedList writes the element count followed by each element's own writeToParcel
        // output, or -1 for a null list. Each element class must therefore write exactly what its
        // own Parcel constructor reads back.
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.cibiao);
        dest.writeTypedList(this.audios);
        dest.writeTypedList(this.videos);
        // These trailing strings are read only after all four lists have been rebuilt, so they
        // land in the right fields only if every element class reads exactly what it wrote.
        dest.writeString(this.ugc_name);
        dest.writeString(this.ugc_headimgurl);
        dest.writeString(this.ugc_userId);
        dest.writeString(this.ugc_phone);
    }

    /**
     * Rebuilds a model from a Parcel positioned at data written by writeToParcel, reading each
     * value in the identical order. readString returns null wherever null was written, so null
     * fields survive the round trip.
     */
    protected UgcModel(Parcel in) {
        this.likeNum = in.readInt();
        this.releaseName = in.readString();
        this.indexid = in.readString();
        this.userid = in.readString();
        this.source = in.readString();
        this.thumbnail = in.readString();
        this.srcontent = in.readString();
        this.title = in.readString();
        this.isRelease = in.readString();
        this.ctime = in.readString();
        this.summary = in.readString();
        this.utime = in.readString();
        this.weight = in.readInt();
        this._id = in.readString();
        this.docid = in.readString();
        this.isNew = in.readString();
        this.appcode = in.readString();
        this.status = in.readInt();
        this.vocabulary = in.readString();
        this.servicecode = in.readString();
        this.companyid = in.readString();
        this.isIndex = in.readString();
        this.pushtime = in.readString();
        this.repetnum = in.readInt();
        this.intime = in.readString();
        this.author = in.readString();
        // createTypedArrayList first reads the count written by writeTypedList. For -1 it returns
        // null; otherwise it returns a new ArrayList filled by calling the given CREATOR once per
        // element. For example, a count of 2 yields two Image objects, each built in turn from the
        // next bytes.
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.cibiao = in.createTypedArrayList(CibiaoBean.CREATOR);
        this.audios = in.createTypedArrayList(Audio.CREATOR);
        this.videos = in.createTypedArrayList(Video.CREATOR);
        this.ugc_name = in.readString();
        this.ugc_headimgurl = in.readString();
        this.ugc_userId = in.readString();
        this.ugc_phone = in.readString();
    }

    /**
     * Required by the Parcelable contract; the platform calls createFromParcel on it to turn
     * Parcel data back into a UgcModel.
     */
    public static final Parcelable.Creator<UgcModel> CREATOR = new Parcelable.Creator<UgcModel>() {
        @Override
        public UgcModel createFromParcel(Parcel source) {
            return new UgcModel(source);
        }

        @Override
        public UgcModel[] newArray(int size) {
            // Returns an array of the given length with every slot null, for code that unparcels
            // arrays of models.
            return new UgcModel[size];
        }
    };
}
