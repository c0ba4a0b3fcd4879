/*
 * Carries one media entry between Android components as a Parcelable: a type string, an httpWan
 * string, and at most one each of a picture, video and audio bean. writeToParcel and the Parcel
 * constructor must handle the five fields in the same order. CREATOR is what the framework calls
 * to rebuild an instance.
 */
package com.evterio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemBean implements Parcelable {
    /**
     * These are named values for the type field; nothing in this class checks that type holds one
     * of them.
     */
    public static final String TYPE_WEB = "web";
    public static final String TYPE_IMG = "img";
    public static final String TYPE_VDO = "video";
    public static final String TYPE_AUD = "audio";
    public static final String TYPE_ADD = "add";
    public static final String TYPE_LOCAL = "local";
    public static final String TYPE_SERVER = "server";
    private PicturesBean picture;
    private VideosBean video;
    private AudiosBean audio;
    private String type;
    private String httpWan;

    public ItemBean() {
    }

    public AudiosBean getAudio() {
        return this.audio;
    }

    public String getHttpWan() {
        return this.httpWan;
    }

    public PicturesBean getPicture() {
        return this.picture;
    }

    public String getType() {
        return this.type;
    }

    public VideosBean getVideo() {
        return this.video;
    }

    public void setAudio(AudiosBean audio) {
        this.audio = audio;
    }

    public void setHttpWan(String httpWan) {
        this.httpWan = httpWan;
    }

    public void setPicture(PicturesBean picture) {
        this.picture = picture;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(VideosBean video) {
        this.video = video;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order is type, httpWan, audio, video, picture. Adding or reordering a field here without
     * the same change in the Parcel constructor makes every later field read the wrong bytes.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type);
        parcel.writeString(this.httpWan);
        // A null bean is written as a null marker and read back as null, so unset media survive
        // the round trip.
        parcel.writeParcelable(this.audio, flags);
        parcel.writeParcelable(this.video, flags);
        parcel.writeParcelable(this.picture, flags);
    }

    protected ItemBean(Parcel parcel) {
        this.type = parcel.readString();
        this.httpWan = parcel.readString();
        // Each bean is read with its own class's loader so the framework can find that bean's
        // CREATOR.
        this.audio = (AudiosBean)parcel.readParcelable(AudiosBean.class.getClassLoader());
        this.video = (VideosBean)parcel.readParcelable(VideosBean.class.getClassLoader());
        this.picture = (PicturesBean)parcel.readParcelable(PicturesBean.class.getClassLoader());
    }

    public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
        public ItemBean createFromParcel(Parcel parcel) {
            return new ItemBean(parcel);
        }

        public ItemBean[] newArray(int size) {
            return new ItemBean[size];
        }
    };
}
