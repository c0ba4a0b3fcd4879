/*
 * Holds five string fields for one video and parcels them so the video can travel inside
 * UgcModel's videos list. writeToParcel and the Parcel constructor use the same five-string order.
 * CREATOR is what UgcModel(Parcel) passes to createTypedArrayList to rebuild each element.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Video implements Parcelable {

    private String vh5url;
    private String vurl;
    private String vpcurl;
    private String vname;
    private String vpicurl;

    public String getVh5url() {
        return vh5url;
    }

    public String getVname() {
        return vname;
    }

    public String getVpcurl() {
        return vpcurl;
    }

    public String getVpicurl() {
        return vpicurl;
    }

    public String getVurl() {
        return vurl;
    }

    public void setVh5url(String vh5url) {
        this.vh5url = vh5url;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public void setVpcurl(String vpcurl) {
        this.vpcurl = vpcurl;
    }

    public void setVpicurl(String vpicurl) {
        this.vpicurl = vpicurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public Video() {
    }

    /**
     * Reads the strings in the order writeToParcel wrote them. Reordering either side silently
     * swaps values, because all five are plain strings and nothing fails.
     */
    protected Video(Parcel in) {
        this.vh5url = in.readString();
        this.vurl = in.readString();
        this.vpcurl = in.readString();
        this.vname = in.readString();
        this.vpicurl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.vh5url);
        dest.writeString(this.vurl);
        dest.writeString(this.vpcurl);
        dest.writeString(this.vname);
        dest.writeString(this.vpicurl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
