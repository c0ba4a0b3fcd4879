/*
 * Carries share data as public fields with no behaviour. Strings left unset stay null and flags
 * left unset stay false, so a caller turns on only the panel actions it needs.
 */
package com.evterio.base.service.share;

/**
 * What is shared: a title, a description, a link and an image, and which actions the share panel
 * offers beside the platforms.
 */
public class ShareContent {
    public String title;
    public String description;
    /** The text shared with a link, where the platform takes one. */
    public String text;
    public String url;
    public String imageUrl;
    public String thumbnail;
    public String author;
    public boolean webPage;
    public boolean shareLink;
    public boolean shareImage;
    public boolean showShare;
    public boolean showCopy;
    public boolean showCopyLink;
    public boolean copyEnabled;
    public boolean showCircle;
    public boolean showDelete;
    public boolean showReport;
    public boolean showSms;
    public boolean showDownload;
    /**
     * Kept apart from showDownload, so showing the download action and allowing it are set
     * separately.
     */
    public boolean downloadable;
    public boolean showMore;
    public boolean showPoster;
    /** The shared thing is a circle dynamic. */
    public boolean dynamicShare;
}
