package com.evterio.base.model;

/** Where an outside link leads: its url, title and image, and who published it. */
public class SkipData {
    public String srcLink;
    public String title;
    public String imageUrl;
    public String userName;
    public String userId;
    public String companyId;
}
