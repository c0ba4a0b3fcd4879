/*
 * A two-string JSON holder: imgUrl is the picture to load and imgLink the address it opens;
 * neither is checked for null or format.
 */
package com.evterio.news.model;

/**
 * A custom picture in a channel layout and the link it opens.
 */
public class CustomPicModel {
    private String imgUrl;
    private String imgLink;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgLink() {
        return imgLink;
    }

    public void setImgLink(String imgLink) {
        this.imgLink = imgLink;
    }
}
