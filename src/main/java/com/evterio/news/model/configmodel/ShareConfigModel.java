/*
 * A JSON holder of six strings in three value-and-switch pairs, with no logic; applying a switch
 * is left to whoever reads it.
 */
package com.evterio.news.model.configmodel;

/**
 * The share settings of the app config: title, description and link, each with a switch ("1"
 * on) saying whether the configured value replaces the content's own.
 */
public class ShareConfigModel {
    private String shareTitle;
    /**
     * Switches are strings, not booleans: only "1" means on, so null from a missing key, "0" or
     * any other text all count as off for a reader comparing with "1".
     */
    private String shareTitleSwitch;
    private String shareDesc;
    private String shareDescSwitch;
    /**
     * The configured link is stored as given; nothing here checks it or joins it with the
     * content's own address.
     */
    private String shareUrl;
    private String shareUrlSwitch;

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
