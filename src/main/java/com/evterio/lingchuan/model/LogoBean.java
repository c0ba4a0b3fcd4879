/*
 * A bean with two string fields; show is kept as text rather than a boolean, so callers decide
 * which values mean shown.
 */
package com.evterio.lingchuan.model;

/**
 * The top logo of the config: whether it shows and its picture.
 */
public class LogoBean {
    private String show;
    private String imgUrl;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
