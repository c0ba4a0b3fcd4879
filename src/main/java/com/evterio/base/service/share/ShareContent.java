package com.evterio.base.service.share;

/** What is shared: a title, a description, a link and an image. */
public class ShareContent {
    public String title;
    public String description;
    public String url;
    public String imageUrl;
}
