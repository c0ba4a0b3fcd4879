package com.evterio.base.business.model;

/**
 * A module (a frequency of the live section) with its name and cover.
 */
public class ModuleModel {
    private String _id;
    private String name;
    private String thumbnailUrl;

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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
