/*
 * Holds a tag's name and three flags (checked, highlighted, editable), and lets Android pass the
 * tag between components as a Parcelable. writeToParcel writes the name, then one byte per flag.
 * The Parcel constructor reads them back in the same order, so CREATOR rebuilds a copy with equal
 * values.
 */
package com.evterio.live.utils.span;

import android.os.Parcel;
import android.os.Parcelable;

public class TagAttribute implements Parcelable {
    private String tagName;
    private boolean highlighted;
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    private boolean editable;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }


    public TagAttribute() {
        super();
    }

    /**
     * The read order must match writeToParcel exactly: name, checked, highlighted, editable.
     * Swapping two reads would silently move one flag's value into another. Any nonzero byte reads
     * as true.
     */
    protected TagAttribute(Parcel in) {
        tagName = in.readString();
        checked = in.readByte() != 0;
        highlighted = in.readByte() != 0;
        editable = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagName);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (highlighted ? 1 : 0));
        dest.writeByte((byte) (editable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<TagAttribute> CREATOR = new Creator<TagAttribute>() {
        @Override
        public TagAttribute createFromParcel(Parcel in) {
            return new TagAttribute(in);
        }

        @Override
        public TagAttribute[] newArray(int size) {
            return new TagAttribute[size];
        }
    };
}
