/*
 * Only the first seven fields cross a Parcel, written and read in the same order. sourceType,
 * mode, companyId and productId stay behind and come back null on the receiving side. position
 * travels as an int in the last slot.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel of the news home. type picks the page ("tv", "radio", "sitelink"/"outerUrl" with
 * outerUrl, "circle" with circleId, otherwise a list by pageId). It travels to its page as a
 * Parcelable; position is the channel's index in the pager.
 */
public class ChannelItem implements Parcelable {
    private String _id;
    private String name;
    private String type;
    private String pageId;
    private String outerUrl;
    private String circleId;
    /**
     * Defaults to 0 until setPosition is called; parcelled as an int.
     */
    private int position;
    /** Channel-edit data: "NAVIGATION" for fixed channels, "SECTION" for subscribed ones. */
    private String sourceType;
    /** Channel-edit grid state: "normal" or "delete". */
    private String mode;
    /**
     * companyId and productId are not parcelled, so a rebuilt item has them null.
     */
    private String companyId;
    private String productId;

    /**
     * Leaves every field null or 0 for the setters to fill.
     */
    public ChannelItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a field added to one and not the other, or
     * at a different place, shifts every later value.
     */
    protected ChannelItem(Parcel in) {
        _id = in.readString();
        name = in.readString();
        type = in.readString();
        pageId = in.readString();
        outerUrl = in.readString();
        circleId = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout the Parcel constructor reads: six strings, then the int
        // position.
        dest.writeString(_id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(pageId);
        dest.writeString(outerUrl);
        dest.writeString(circleId);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel in) {
            return new ChannelItem(in);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            // Only allocates; the slots stay null until filled.
            return new ChannelItem[size];
        }
    };

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * Sets the pager index that writeToParcel sends along.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
