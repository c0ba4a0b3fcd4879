/*
 * A flat JSON holder with one field per key of a banner answer and no logic. It carries the fields
 * of every kind of banner at once, so for a given banner only some are filled and the rest stay
 * null, or 0 for viewCount. The kind keys and flags are plain strings that nothing here parses or
 * checks.
 */
package com.evterio.news.model;

/**
 * One banner of a channel: an article, topic, live room or link, told apart by src and type.
 */
public class NewBannerInfo {
    /**
     * Kept apart from docid and contentId; the three ids are separate keys and none is derived
     * from another.
     */
    private String _id;
    private String docid;
    private String contentId;
    private String title;
    private String thumbnail;
    private String src;
    private String srclink;
    private String srcontent;
    private String source;
    private String userid;
    /**
     * An external address kept apart from h5url and srclink; nothing here chooses between them.
     */
    private String outerUrl;
    private String remark;
    /**
     * Stored verbatim as a string; no set of allowed values is enforced here.
     */
    private String type;
    private String viewType;
    private String liveTemplate;
    private String liveStatus;
    private String roomName;
    /**
     * A string rather than a boolean, so its value is kept as the server's text and never
     * converted here.
     */
    private String isOpen;
    /**
     * Kept as the server's string; no date parsing or time zone is applied here.
     */
    private String startTime;
    private String h5url;
    /**
     * A primitive, so an answer without the key leaves 0 instead of null, and 0 cannot be told
     * apart from a real count of zero.
     */
    private int viewCount;
    /**
     * Shares LiveInfoModel's nested ViewSetBean type, so changing that type also changes what
     * banners deserialize.
     */
    private LiveInfoModel.ViewSetBean viewSet;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getLiveTemplate() {
        return liveTemplate;
    }

    public void setLiveTemplate(String liveTemplate) {
        this.liveTemplate = liveTemplate;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public LiveInfoModel.ViewSetBean getViewSet() {
        return viewSet;
    }

    public void setViewSet(LiveInfoModel.ViewSetBean viewSet) {
        this.viewSet = viewSet;
    }
}
