/*
 * Describes one live room as a mutable bean: its creator, company, status and type strings, stream
 * and page addresses, labels, menus, viewer counters, share settings and view settings. Values are
 * stored by setters and read back unchanged. The one exception is getCuserName, which picks
 * between the creator's name and the company name from cuserType at read time. The string
 * constants list expected values, but no setter checks its argument against them. ShareConfigBean
 * and ViewSetBean are static nested holders kept by reference in shareConfig and viewSet.
 */
package com.evterio.live.model;

import java.util.List;

public class LiveRoomInfo {
    /**
     * These are the values for cuserType. Only ANCHOR is tested here, in getCuserName, so any
     * other string, including ORGANIZATION or null, takes the company-name branch.
     */
    public static final String ANCHOR = "anchor";
    public static final String ORGANIZATION = "organization";
    /**
     * These are the expected values for liveStatus. setLiveStatus stores whatever string it gets,
     * so a value outside this set is kept without error.
     */
    public static final String LIVE_STATUS_LIVING = "live";
    public static final String LIVE_STATUS_END = "end";
    public static final String LIVE_STATUS_BACK = "back";
    public static final String LIVE_STATUS_CANCLE = "cancel";
    public static final String LIVE_STATUS_WAIT = "wait";
    public static final String LIVE_STATUS_PAUSE = "pause";

    /**
     * These are the three LIVE_TYPE strings. No setter in this class checks its argument against
     * them.
     */
    public static final String LIVE_TYPE_STREAM = "stream";
    public static final String LIVE_TYPE_H5 = "H5";
    public static final String LIVE_TYPE_IMGTEXT = "imgText";

    public static final String LIVE_SCREEN_ORIENTATION_PORTRAIT = "portrait";
    public static final String LIVE_SCREEN_ORIENTATION_LANDSCAPE = "landscape";

    private String companyId;
    private String companyName;
    private String cuserId;
    private String cuserName;
    private String cuserType;
    private String H5url;
    private String isOpen;
    private List<LabelBean> label;
    private String listImg;
    /**
     * Stored as a long with no unit conversion in this class, so the getter returns exactly what
     * the setter received.
     */
    private long liveDuration;//直播时长
    private String liveRoomId;
    private String liveStatus;
    private String liveTemplate;
    private List<MultiCamera> lives;
    /**
     * menu and menuName are independent lists. Nothing here keeps them the same length or in
     * matching order.
     */
    private List<String> menu;
    private List<String> menuName;
    private int onlineViewers;//直播间在线观看人数，default=0
    private String pullStream;
    private String roomName;
    private ShareConfigBean shareConfig;
    /**
     * Kept as text and never parsed here, so a malformed time string is stored without error.
     */
    private String startTime;
    private int totalViewers;//总累计观看人数，default=0
    private int totalVisits;//总累计访问量，default=0
    private String type;
    private ViewSetBean viewSet;
    private String viewType;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCuserId() {
        return cuserId;
    }

    /**
     * Picks the display name each time it is called. The constant comes first in equals, so a null
     * cuserType yields false instead of throwing. Example: with cuserType "anchor", cuserName "A"
     * and companyName "B", the result is "A"; with cuserType "organization" or null and the same
     * names, the result is "B". Because nothing is cached, the order of the setCuserType and
     * setCuserName calls does not matter.
     */
    public String getCuserName() {
        if(ANCHOR.equals(getCuserType())) {
            return  cuserName;
        } else {
            return getCompanyName();
        }
    }

    public String getCuserType() {
        return cuserType;
    }

    public String getH5url() {
        return H5url;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public String getListImg() {
        return listImg;
    }

    public long getLiveDuration() {
        return liveDuration;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getLiveTemplate() {
        return liveTemplate;
    }

    public List<MultiCamera> getLives() {
        return lives;
    }

    public List<String> getMenu() {
        return menu;
    }

    public List<String> getMenuName() {
        return menuName;
    }

    public int getOnlineViewers() {
        return onlineViewers;
    }

    public String getPullStream() {
        return pullStream;
    }

    public String getRoomName() {
        return roomName;
    }

    public ShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTotalViewers() {
        return totalViewers;
    }

    public int getTotalVisits() {
        return totalVisits;
    }

    public String getType() {
        return type;
    }

    public ViewSetBean getViewSet() {
        return viewSet;
    }

    public String getViewType() {
        return viewType;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    /**
     * The value set here is returned by getCuserName only while cuserType equals ANCHOR. Otherwise
     * it is stored but no getter exposes it.
     */
    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public void setCuserType(String cuserType) {
        this.cuserType = cuserType;
    }

    /**
     * The field name is capitalized, so it is assigned without "this"; the parameter h5url differs
     * from it only in case.
     */
    public void setH5url(String h5url) {
        H5url = h5url;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public void setLiveDuration(long liveDuration) {
        this.liveDuration = liveDuration;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setLiveTemplate(String liveTemplate) {
        this.liveTemplate = liveTemplate;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getLives. A
     * null argument is accepted.
     */
    public void setLives(List<MultiCamera> lives) {
        this.lives = lives;
    }

    public void setMenu(List<String> menu) {
        this.menu = menu;
    }

    public void setMenuName(List<String> menuName) {
        this.menuName = menuName;
    }

    public void setOnlineViewers(int onlineViewers) {
        this.onlineViewers = onlineViewers;
    }

    public void setPullStream(String pullStream) {
        this.pullStream = pullStream;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setShareConfig(ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalViewers(int totalViewers) {
        this.totalViewers = totalViewers;
    }

    public void setTotalVisits(int totalVisits) {
        this.totalVisits = totalVisits;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewSet(ViewSetBean viewSet) {
        this.viewSet = viewSet;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Static nested, so it can be built without a LiveRoomInfo instance. pvBase and pvShow are
     * strings stored as given, with no numeric parsing.
     */
    public static class ViewSetBean {
        private String pvBase;
        private String pvShow;

        public String getPvBase() {
            return pvBase;
        }

        public String getPvShow() {
            return pvShow;
        }

        public void setPvBase(String pvBase) {
            this.pvBase = pvBase;
        }

        public void setPvShow(String pvShow) {
            this.pvShow = pvShow;
        }
    }


    /**
     * The three download flags start as false, and desc, thumbnail and title start as null. Their
     * getters use the is- prefix that JavaBeans naming expects for boolean properties.
     */
    public static class ShareConfigBean {
        private boolean commentDownLoad;
        private String desc;
        private boolean likeDownLoad;
        private boolean rewardDownLoad;
        private String thumbnail;
        private String title;

        public String getDesc() {
            return desc;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCommentDownLoad() {
            return commentDownLoad;
        }

        public boolean isLikeDownLoad() {
            return likeDownLoad;
        }

        public boolean isRewardDownLoad() {
            return rewardDownLoad;
        }

        public void setCommentDownLoad(boolean commentDownLoad) {
            this.commentDownLoad = commentDownLoad;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setLikeDownLoad(boolean likeDownLoad) {
            this.likeDownLoad = likeDownLoad;
        }

        public void setRewardDownLoad(boolean rewardDownLoad) {
            this.rewardDownLoad = rewardDownLoad;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
