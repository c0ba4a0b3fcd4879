/*
 * A bean whose fields stay strings as sent, so show and displayTime must be read as text and
 * converted by the caller. The pictures come as a list of ImgsBean, each pairing an image URL with
 * the link it opens.
 */
package com.evterio.lingchuan.model;

import java.util.List;

/**
 * The welcome page: whether it shows ("1" shows it), how many seconds, and its pictures.
 */
public class WelcomeModel {
    private String show;
    /**
     * Seconds as text, for example "3" for three seconds; a value that is not a number has to be
     * handled by whoever reads it.
     */
    private String displayTime;
    private List<ImgsBean> imgs;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public List<ImgsBean> getImgs() {
        return imgs;
    }

    public void setImgs(List<ImgsBean> imgs) {
        this.imgs = imgs;
    }

    /** A welcome picture and the link it opens. */
    public static class ImgsBean {
        private String imgUrl;
        private String link;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
