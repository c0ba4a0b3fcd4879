/*
 * Extends TvBroadModel with its own fields and groups related values into four nested static
 * classes: a list of LivesBean entries, plus one ViewSetBean, one ShareConfigBean and one
 * CommentConfigBean. All accessors except getCuserName just store or return a field. getCuserName
 * chooses between cuserName and companyName based on cuserType, so the stored cuserName is not
 * always what a caller reads back. Nested beans and lists are held by reference, so changes made
 * through a returned list or bean show up in this object.
 */
package com.evterio.news.model;

import com.evterio.base.model.TvBroadModel;

import java.util.List;

/**
 * Each instance also carries whatever TvBroadModel declares; the fields below are additions on top
 * of it.
 */
public class LiveInfoModel extends TvBroadModel {

    /**
     * commentConfig, viewSet and shareConfig are single nested objects that stay null until set.
     * Reading a field through one that was never set throws NullPointerException.
     */
    private CommentConfigBean commentConfig;
    private String _id;
    private String cuserId;
    private String cuserName;
    private String uuserId;
    private String companyId;
    private String companyName;
    private String ctime;
    private String utime;
    private String isDel;
    private String isOpen;
    /**
     * H5url starts with a capital letter, unlike the other fields. Its accessors getH5url and
     * setH5url follow bean naming, so tools that read bean properties see h5url while the field
     * itself stays H5url.
     */
    private String H5url;
    private String viewType;
    private String thumbUrl;
    /**
     * cuserType is read by getCuserName. Only the exact, case-sensitive text anchor makes that
     * getter return cuserName.
     */
    private String cuserType;
    private String liveStatus;
    private String listImg;
    private String name;
    /**
     * order is a long that defaults to 0, so unset items tie at 0 in any ordering by it.
     */
    private long order;
    private String startTime;
    private String endTime;
    private String desc;
    /**
     * template is an int and liveTemplate is a separate String. Neither is derived from the other,
     * and setting one leaves the other unchanged.
     */
    private int template;
    private int viewCount;
    private String type;
    private String liveTemplate;
    private String roomName;
    /**
     * setMenu keeps the caller's list itself, so later changes to that list are visible through
     * getMenu.
     */
    private List<String> menu;
    private String videoUrl;
    private String radioUrl;
    private ViewSetBean viewSet;
    private ShareConfigBean shareConfig;
    /**
     * lives is null until setLives is called, so an empty list and a never-set list are different
     * states for callers.
     */
    private List<LivesBean> lives;

    public CommentConfigBean getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfigBean commentConfig) {
        this.commentConfig = commentConfig;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    // Anchor-created lives show the anchor's name, all others the company name
    public String getCuserName() {
        // The constant is on the left of equals, so a null cuserType gives false instead of
        // throwing. Example: with cuserType anchor, cuserName A and companyName B, it returns A.
        // With cuserType null or any other text, it returns B, even though cuserName is A.
        if ("anchor".equals(getCuserType())) {
            return cuserName;
        } else {
            // This goes through getCompanyName rather than the field, so a subclass override of
            // that getter changes this result too. If companyName was never set, it returns null.
            return getCompanyName();
        }
    }

    /**
     * Stores the value as given. A later getCuserName returns it only while cuserType is anchor.
     */
    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public String getUuserId() {
        return uuserId;
    }

    public void setUuserId(String uuserId) {
        this.uuserId = uuserId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getCuserType() {
        return cuserType;
    }

    public void setCuserType(String cuserType) {
        this.cuserType = cuserType;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<LivesBean> getLives() {
        return lives;
    }

    public void setLives(List<LivesBean> lives) {
        this.lives = lives;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public ShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public void setShareConfig(ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    public ViewSetBean getViewSet() {
        return viewSet;
    }

    public void setViewSet(ViewSetBean viewSet) {
        this.viewSet = viewSet;
    }

    public String getH5url() {
        return H5url;
    }

    public void setH5url(String h5url) {
        // The parameter h5url differs from the field H5url only in case, so the unqualified name
        // on the left side refers to the field.
        H5url = h5url;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLiveTemplate() {
        return liveTemplate;
    }

    public void setLiveTemplate(String liveTemplate) {
        this.liveTemplate = liveTemplate;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<String> getMenu() {
        return menu;
    }

    public void setMenu(List<String> menu) {
        this.menu = menu;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public void setRadioUrl(String radioUrl) {
        this.radioUrl = radioUrl;
    }

    /**
     * One entry in the lives list. Its flags isBack and isNew are text, not booleans, and every
     * value is stored and returned unchanged.
     */
    public static class LivesBean {

        private String name;
        private String isBack;
        private String backUrl;
        private String stream;
        private String type;
        private String thumbnail;
        private String uuid;
        private String isNew;
        /**
         * isSelected is the only primitive field here and defaults to false. Its accessors
         * isSelected and setSelected expose it as the bean property selected.
         */
        private boolean isSelected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIsBack() {
            return isBack;
        }

        public void setIsBack(String isBack) {
            this.isBack = isBack;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }

        public String getStream() {
            return stream;
        }

        public void setStream(String stream) {
            this.stream = stream;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getIsNew() {
            return isNew;
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            // The parameter is named selected, not isSelected, so this unqualified assignment
            // writes the field without needing this.
            isSelected = selected;
        }
    }

    /**
     * pvBase and pvShow are stored as Strings, so any arithmetic on them needs a parse first, and
     * an unset value is null.
     */
    public static class ViewSetBean {
        private String pvBase;
        private String pvShow;

        public String getPvBase() {
            return pvBase;
        }

        public void setPvBase(String pvBase) {
            this.pvBase = pvBase;
        }

        public String getPvShow() {
            return pvShow;
        }

        public void setPvShow(String pvShow) {
            this.pvShow = pvShow;
        }
    }

    /**
     * The three DownLoad flags default to false until set. title, thumbnail and desc stay null
     * until set.
     */
    public static class ShareConfigBean {
        private boolean commentDownLoad;
        private boolean likeDownLoad;
        private boolean rewardDownLoad;
        private String title ;
        private String thumbnail;
        /**
         * This desc belongs to the share settings and is separate from the outer class's desc
         * field; setting one does not touch the other.
         */
        private String desc ;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isCommentDownLoad() {
            return commentDownLoad;
        }

        public void setCommentDownLoad(boolean commentDownLoad) {
            this.commentDownLoad = commentDownLoad;
        }

        public boolean isLikeDownLoad() {
            return likeDownLoad;
        }

        public void setLikeDownLoad(boolean likeDownLoad) {
            this.likeDownLoad = likeDownLoad;
        }

        public boolean isRewardDownLoad() {
            return rewardDownLoad;
        }

        public void setRewardDownLoad(boolean rewardDownLoad) {
            this.rewardDownLoad = rewardDownLoad;
        }

    }

    /**
     * Holds a single state String for comment settings, null until setState is called.
     */
    public static class CommentConfigBean {

        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
