/*
 * Plain data holder for a configuration record: private fields with matching getter and setter
 * pairs, several nested bean types, and a ShareBean class defined here. Nothing is validated or
 * converted. Each setter stores its argument as given, null included, and each getter returns the
 * stored value. Field names follow the bean accessor pattern, with _id read through get_id and
 * set_id and the boolean putGray read through isPutGray.
 */
package com.evterio.lingchuan.model;

public class ConfigModel {
    /**
     * The only field with an explicit initializer; it stays false until setPutGray is called.
     */
    private boolean putGray = false;

    /**
     * String and object fields start as null, so any getter whose setter has not been called
     * returns null.
     */
    private String appCode;
    private AppDownloadMapBean appDownloadMap;
    private String baseMap;
    private String browserTitle;
    private String color;
    private CommentBean comment;
    private String companyId;
    private String componentAppId;
    /**
     * ctime and utime are kept as raw strings; no date parsing happens in this class.
     */
    private String ctime;
    private String cuserId;
    /**
     * Kept as a String, so no true or false meaning is applied to it here.
     */
    private String isDel;
    private String loadingGif;
    private LogoBean logo;
    private NavigationBarBean navigationBar;
    /**
     * A primitive long, so an unset value reads as 0, not null.
     */
    private long order;
    private String productId;
    private String serviceCode;
    private ShareBean share;
    private String utime;
    private String uuserId;
    private WelcomeModel welcomePage;
    /**
     * The leading underscore is kept in the accessor names get_id and set_id.
     */
    private String _id;

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public AppDownloadMapBean getAppDownloadMap() {
        return appDownloadMap;
    }

    public void setAppDownloadMap(AppDownloadMapBean appDownloadMap) {
        this.appDownloadMap = appDownloadMap;
    }

    public String getBaseMap() {
        return baseMap;
    }

    public void setBaseMap(String baseMap) {
        this.baseMap = baseMap;
    }

    public String getBrowserTitle() {
        return browserTitle;
    }

    public void setBrowserTitle(String browserTitle) {
        this.browserTitle = browserTitle;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getComponentAppId() {
        return componentAppId;
    }

    public void setComponentAppId(String componentAppId) {
        this.componentAppId = componentAppId;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getLoadingGif() {
        return loadingGif;
    }

    public void setLoadingGif(String loadingGif) {
        this.loadingGif = loadingGif;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public void setLogo(LogoBean logo) {
        this.logo = logo;
    }

    public NavigationBarBean getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(NavigationBarBean navigationBar) {
        this.navigationBar = navigationBar;
    }

    /**
     * Returns 0 when setOrder was never called.
     */
    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getUuserId() {
        return uuserId;
    }

    public void setUuserId(String uuserId) {
        this.uuserId = uuserId;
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

    /**
     * Uses the is-prefix that the bean pattern gives boolean getters.
     */
    public boolean isPutGray() {
        return putGray;
    }

    public void setPutGray(boolean putGray) {
        this.putGray = putGray;
    }

    /**
     * Static nested class, so it can be created and filled without a ConfigModel instance. It
     * holds three share values, each paired with a String switch field.
     */
    public static class ShareBean {
        private String shareDesc;
        /**
         * The switch fields are Strings like the values beside them. No code here links a switch
         * to its value or reads its contents.
         */
        private String shareDescSwitch;
        private String shareTitle;
        private String shareTitleSwitch;
        private String shareUrl;
        private String shareUrlSwitch;

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getShareDescSwitch() {
            return shareDescSwitch;
        }

        public void setShareDescSwitch(String shareDescSwitch) {
            this.shareDescSwitch = shareDescSwitch;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareTitleSwitch() {
            return shareTitleSwitch;
        }

        public void setShareTitleSwitch(String shareTitleSwitch) {
            this.shareTitleSwitch = shareTitleSwitch;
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
    }
}
