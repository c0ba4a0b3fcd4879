/*
 * A plain holder with a getter and setter per field and no logic; every string stays null until
 * set.
 */
package com.evterio.base.business.model;

/**
 * A module (a frequency of the live section) with its name, cover, description and, as its
 * remark, the address of its audio stream.
 */
public class ModuleModel {
    private String _id;
    private String name;
    private String thumbnailUrl;
    private String describe;
    private String remark;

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

    /**
     * thumbnailUrl is the cover image address.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Returns remark, which holds the audio stream address; no field here is named for the URL.
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
