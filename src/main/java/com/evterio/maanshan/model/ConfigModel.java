/*
 * Holds one configuration record as plain fields with a getter and setter each, and has no logic
 * or checks. ConfigResult carries it as the data type of BaseBodyDataModel. Nested parts (logo,
 * download map, comment, welcome page, navigation bar, share) are held as their own bean types.
 * Flags, colours, ids and times are all kept as Strings, so any parsing or comparison happens in
 * the code that reads them. Every field starts as null except order, which starts at 0.
 */
package com.evterio.maanshan.model;

import com.evterio.lingchuan.model.AppDownloadMapBean;
import com.evterio.lingchuan.model.CommentBean;
import com.evterio.lingchuan.model.LogoBean;
import com.evterio.lingchuan.model.WelcomeModel;

public class ConfigModel {

    /**
     * Stored exactly as given, like companyId, productId, serviceCode and componentAppId; nothing
     * here checks format, emptiness or null.
     */
    private String appCode;

    private String componentAppId;

    /**
     * Typed as AppDownloadMapBean from the lingchuan model package, as logo, comment and
     * welcomePage are typed with beans from that package, so this class's shape depends on those
     * beans.
     */
    private AppDownloadMapBean appDownloadMap;

    private String baseMap;

    private String browserTitle;
    /**
     * Kept as text; any conversion to a colour value is left to the caller, and a null or
     * unparseable value is not handled here.
     */
    private String color;
    private String uuserId;
    private String cuserId;
    /**
     * Both times are Strings rather than numbers or dates, so comparing them compares text.
     */
    private String utime;
    private String ctime;
    /**
     * Read and written through get_id and set_id, which keep the field's leading underscore in
     * their names.
     */
    private String _id;

    private String serviceCode;

    private LogoBean logo;

    private String companyId;

    private String productId;

    /**
     * The nested ShareBean declared at the end of this class; it stays null until set, so readers
     * must check it before using its fields.
     */
    private ShareBean share;

    private CommentBean comment;

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * A deletion marker held as a String rather than a boolean; this class does not define which
     * values mean deleted.
     */
    private String isDel;
    //排序
    private long order;

    private WelcomeModel welcomePage;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    private String loadingGif;
    /**
     * A NavigationBarBean from this package, whose show and upglide values are also Strings.
     */
    private NavigationBarBean navigationBar;

    public String getUuserId() {
        return uuserId;
    }

    public void setUuserId(String uuserId) {
        this.uuserId = uuserId;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public NavigationBarBean getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(NavigationBarBean navigationBar) {
        this.navigationBar = navigationBar;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public WelcomeModel getWelcomePage() {
        return welcomePage;
    }

    public void setWelcomePage(WelcomeModel welcomePage) {
        this.welcomePage = welcomePage;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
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

    public String getBrowserTitle() {
        return browserTitle;
    }

    public void setBrowserTitle(String browserTitle) {
        this.browserTitle = browserTitle;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getLoadingGif() {
        return loadingGif;
    }

    public void setLoadingGif(String loadingGif) {
        this.loadingGif = loadingGif;
    }

    public String getComponentAppId() {
        return componentAppId;
    }

    public void setComponentAppId(String componentAppId) {
        this.componentAppId = componentAppId;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getBaseMap() {
        return baseMap;
    }

    public void setBaseMap(String baseMap) {
        this.baseMap = baseMap;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public void setLogo(LogoBean logo) {
        this.logo = logo;
    }

    public AppDownloadMapBean getAppDownloadMap() {
        return appDownloadMap;
    }

    public void setAppDownloadMap(AppDownloadMapBean appDownloadMap) {
        this.appDownloadMap = appDownloadMap;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    /**
     * Returns a primitive long, so a record whose order was never set reads 0 rather than null.
     */
    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    /**
     * Share text, title and URL, each paired with a Switch String. The pairs are only stored here,
     * and nothing in this class reads a switch to decide whether its value applies.
     */
    public static class ShareBean {
        private String shareDesc;
        private String shareTitleSwitch;
        private String shareDescSwitch;
        private String shareUrl;
        private String shareUrlSwitch;
        private String shareTitle;

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareTitleSwitch() {
            return shareTitleSwitch;
        }

        public void setShareTitleSwitch(String shareTitleSwitch) {
            this.shareTitleSwitch = shareTitleSwitch;
        }

        public String getShareDescSwitch() {
            return shareDescSwitch;
        }

        public void setShareDescSwitch(String shareDescSwitch) {
            this.shareDescSwitch = shareDescSwitch;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareUrlSwitch() {
            return shareUrlSwitch;
        }

        public void setShareUrlSwitch(String shareUrlSwitch) {
            this.shareUrlSwitch = shareUrlSwitch;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }
    }
}
