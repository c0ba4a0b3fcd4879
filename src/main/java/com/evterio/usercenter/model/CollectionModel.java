/*
 * A plain bean that the JSON layer fills from server fields, plus three screen-only fields that
 * list code sets: select, position and focus. The getters and setters only read and write fields,
 * with no checks or conversions.
 */
package com.evterio.usercenter.model;

/**
 * A history (or collection) entry, or a followed master; select is the row's checked state on
 * screen, position its list index and focus its follow state (a followed entry until changed).
 */
public class CollectionModel {
    private String _id;
    private String type;
    private String beFollowedId;
    private String beFollowedName;
    private String thumbnail;
    private String author;
    private String source;
    /**
     * ctime is kept as the server's text; it is never parsed into a time here.
     */
    private String ctime;
    /**
     * select starts false, so a new row is unchecked until setSelect(true) is called.
     */
    private boolean select;
    /**
     * position starts at 0 and holds whatever index list code last stored. Nothing here keeps it
     * in step with the row's real place after items are added or removed.
     */
    private int position;
    /**
     * focus starts true, so an object built without this value counts as followed; only
     * setFocus(false) marks it unfollowed.
     */
    private boolean focus = true;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBeFollowedId() {
        return beFollowedId;
    }

    public void setBeFollowedId(String beFollowedId) {
        this.beFollowedId = beFollowedId;
    }

    public String getBeFollowedName() {
        return beFollowedName;
    }

    public void setBeFollowedName(String beFollowedName) {
        this.beFollowedName = beFollowedName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
