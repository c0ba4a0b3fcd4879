/*
 * Holds a streamer's beauty and filter settings along with a camera flag, and can be sent between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order. CREATOR rebuilds instances from a Parcel through that constructor.
 */
package com.evterio.live.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveConfig implements Parcelable {

    /**
     * 磨皮
     */
    private int dermabrasionProgress = 0;
    /**
     * 美白
     */
    private int skinwhiteningProgress = 0;
    /**
     * 红润
     */
    private int ruddyProgress = 0;

    /**
     * Defaults to false; it is sent together with the other flags through the parcel.
     */
    private boolean isBack = false;

    /**
     * 是否美颜开启
     */
    private boolean isBeautyOpen = false;

    /**
     * 是否滤镜
     */
    private boolean isFilterOpen = false;

    /**
     * 滤镜名称
     */
    private String filterName;


    public int getDermabrasionProgress() {
        return dermabrasionProgress;
    }

    public void setDermabrasionProgress(int dermabrasionProgress) {
        this.dermabrasionProgress = dermabrasionProgress;
    }

    public int getSkinwhiteningProgress() {
        return skinwhiteningProgress;
    }

    public void setSkinwhiteningProgress(int skinwhiteningProgress) {
        this.skinwhiteningProgress = skinwhiteningProgress;
    }

    public int getRuddyProgress() {
        return ruddyProgress;
    }

    public void setRuddyProgress(int ruddyProgress) {
        this.ruddyProgress = ruddyProgress;
    }

    public boolean isBack() {
        return isBack;
    }

    public void setBack(boolean back) {
        isBack = back;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public boolean isBeautyOpen() {
        return isBeautyOpen;
    }

    public void setBeautyOpen(boolean beautyOpen) {
        isBeautyOpen = beautyOpen;
    }

    public boolean isFilterOpen() {
        return isFilterOpen;
    }

    public void setFilterOpen(boolean filterOpen) {
        isFilterOpen = filterOpen;
    }

    /**
     * A new instance has every progress at 0, every flag false and filterName null.
     */
    public LiveConfig() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is three ints, three flag bytes, then the filter name. Any change must be
        // matched in the Parcel constructor, or the fields will be read into the wrong slots.
        dest.writeInt(this.dermabrasionProgress);
        dest.writeInt(this.skinwhiteningProgress);
        dest.writeInt(this.ruddyProgress);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isBack ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBeautyOpen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFilterOpen ? (byte) 1 : (byte) 0);
        dest.writeString(this.filterName);
    }

    protected LiveConfig(Parcel in) {
        this.dermabrasionProgress = in.readInt();
        this.skinwhiteningProgress = in.readInt();
        this.ruddyProgress = in.readInt();
        // Any nonzero byte reads back as true.
        this.isBack = in.readByte() != 0;
        this.isBeautyOpen = in.readByte() != 0;
        this.isFilterOpen = in.readByte() != 0;
        // A null filterName written by writeString reads back as null.
        this.filterName = in.readString();
    }

    /**
     * Required by the platform to rebuild a LiveConfig from a parcel; newArray only allocates an
     * array of empty slots.
     */
    public static final Parcelable.Creator<LiveConfig> CREATOR = new Parcelable.Creator<LiveConfig>() {
        @Override
        public LiveConfig createFromParcel(Parcel source) {
            return new LiveConfig(source);
        }

        @Override
        public LiveConfig[] newArray(int size) {
            return new LiveConfig[size];
        }
    };
}
