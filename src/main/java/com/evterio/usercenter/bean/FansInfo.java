/*
 * A plain data holder for one fan in a member search, filled and read through getters and setters.
 * It has no logic of its own.
 */
package com.evterio.usercenter.bean;

/**
 * A fan found by a member search; circleStatus "2" not invited, "0" invited, else joined.
 */
public class FansInfo {
    /**
     * The leading underscore is kept in the accessors too, as get_id and set_id.
     */
    private String _id;
    private String name;
    private String thumbnail;
    private int fanCount;
    private int identity;
    /**
     * It is kept as a String, so checks against "2" or "0" must use equals rather than a numeric
     * comparison.
     */
    private String circleStatus;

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getFanCount() {
        return fanCount;
    }

    public void setFanCount(int fanCount) {
        this.fanCount = fanCount;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getCircleStatus() {
        return circleStatus;
    }

    public void setCircleStatus(String circleStatus) {
        this.circleStatus = circleStatus;
    }
}
