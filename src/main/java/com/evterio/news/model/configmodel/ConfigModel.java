/*
 * Holds one app configuration record as a mutable bean with no logic. It nests beans for the logo,
 * download map, share settings, welcome page, comment settings, document detail page and
 * navigation bar, and keeps the remaining values as plain strings plus one long order. Each getter
 * returns its field exactly as last set, with no defaulting or conversion. Object and String
 * fields read as null until set, and order reads as 0.
 */
package com.evterio.news.model.configmodel;

import com.evterio.lingchuan.model.AppDownloadMapBean;
import com.evterio.lingchuan.model.CommentBean;
import com.evterio.lingchuan.model.LogoBean;
import com.evterio.lingchuan.model.WelcomeModel;

public class ConfigModel {

    private LogoBean logo;

    private AppDownloadMapBean appDownloadMap;

    /**
     * The accessors keep the underscore as get_id and set_id, so any code that maps properties by
     * accessor name sees the name exactly as written here.
     */
    private String _id;

    private String appCode;

    private String baseMap;

    /**
     * Share settings live in a class from this package, while the logo, download map, welcome page
     * and comment beans come from the lingchuan model package.
     */
    private ShareConfigModel share;

    private WelcomeModel welcomePage;

    private String cuserId;

    /**
     * The update time is kept as an unparsed String, like ctime, so any ordering by time needs the
     * caller to parse the format the record carries.
     */
    private String utime;

    private String companyId;

    private String uuserId;

    private String browserTitle;

    /**
     * The deletion flag is a String, not a boolean, so checks must compare its text; a missing
     * value reads as null.
     */
    private String isDel;

    private String ctime;

    private String productId;

    /**
     * Primitive long, so a record that never had an order set reports 0 rather than null.
     */
    private long order;

    private CommentBean comment;

    private String loadingGif;

    private String serviceCode;

    private String color;

    private String componentAppId;

    /**
     * Both page beans are defined alongside this class and are null until set, so callers must
     * check before reading their flags.
     */
    private DocDetailPageBean docDetailPage;
    private NavigationBarBean navigationBar;

    public String getAppCode() {
        return appCode;
    }

    public AppDownloadMapBean getAppDownloadMap() {
        return appDownloadMap;
    }

    public String getBaseMap() {
        return baseMap;
    }

    public String getBrowserTitle() {
        return browserTitle;
    }

    public String getColor() {
        return color;
    }

    public CommentBean getComment() {
        return comment;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getComponentAppId() {
        return componentAppId;
    }

    public String getCtime() {
        return ctime;
    }

    public String getCuserId() {
        return cuserId;
    }

    public DocDetailPageBean getDocDetailPage() {
        return docDetailPage;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getLoadingGif() {
        return loadingGif;
    }

    public LogoBean getLogo() {
        return logo;
    }

    public NavigationBarBean getNavigationBar() {
        return navigationBar;
    }

    /**
     * Returns 0 when the order was never set, which is the same as an explicit 0.
     */
    public long getOrder() {
        return order;
    }

    public String getProductId() {
        return productId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public ShareConfigModel getShare() {
        return share;
    }

    public String getUtime() {
        return utime;
    }

    public String getUuserId() {
        return uuserId;
    }

    public WelcomeModel getWelcomePage() {
        return welcomePage;
    }

    /**
     * Returns the raw id string, which stays null until set_id is called.
     */
    public String get_id() {
        return _id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppDownloadMap(AppDownloadMapBean appDownloadMap) {
        this.appDownloadMap = appDownloadMap;
    }

    public void setBaseMap(String baseMap) {
        this.baseMap = baseMap;
    }

    public void setBrowserTitle(String browserTitle) {
        this.browserTitle = browserTitle;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setComponentAppId(String componentAppId) {
        this.componentAppId = componentAppId;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public void setDocDetailPage(DocDetailPageBean docDetailPage) {
        this.docDetailPage = docDetailPage;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLoadingGif(String loadingGif) {
        this.loadingGif = loadingGif;
    }

    public void setLogo(LogoBean logo) {
        this.logo = logo;
    }

    public void setNavigationBar(NavigationBarBean navigationBar) {
        this.navigationBar = navigationBar;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setShare(ShareConfigModel share) {
        this.share = share;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setUuserId(String uuserId) {
        this.uuserId = uuserId;
    }

    public void setWelcomePage(WelcomeModel welcomePage) {
        this.welcomePage = welcomePage;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
