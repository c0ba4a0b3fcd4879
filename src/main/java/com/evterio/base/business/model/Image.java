/*
 * Wraps one image URL and makes it Parcelable: writeToParcel writes iurl as its only string, and
 * the Parcel constructor reads it back.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a UGC post: its URL, JSON field "iurl".
 */
public class Image implements Parcelable {

    private String iurl;

    public Image() {
    }

    /**
     * Must read the same single string that writeToParcel writes, in the same order.
     */
    protected Image(Parcel in) {
        this.iurl = in.readString();
    }

    public String getIurl() {
        return iurl;
    }

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iurl);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
