/*
 * Holds a text tag paired with an int value, exposed through plain getters and setters with no
 * checks on either value.
 */
package com.evterio.newtimes_center.page.model;

public class TagBean {

    private String tvTag ;

    private int bitmap ;

    public TagBean(String tvTag, int bitmap) {
        this.tvTag = tvTag;
        this.bitmap = bitmap;
    }

    public int getBitmap() {
        return bitmap;
    }

    public String getTvTag() {
        return tvTag;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }

    public void setTvTag(String tvTag) {
        this.tvTag = tvTag;
    }
}
