/*
 * Implements Parcelable with empty bodies: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so the two stay in step and a round trip yields a fresh empty instance.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio of a UGC post. The callers only pass it through a Parcel inside UgcModel, so it
 * carries no fields of its own yet.
 */
public class Audio implements Parcelable {

    public Audio() {
    }

    protected Audio(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * The static CREATOR that the Parcelable mechanism looks up to rebuild instances.
     */
    public static final Creator<Audio> CREATOR = new Creator<Audio>() {
        @Override
        public Audio createFromParcel(Parcel source) {
            return new Audio(source);
        }

        @Override
        public Audio[] newArray(int size) {
            return new Audio[size];
        }
    };
}
