/*
 * Holds two String settings for a navigation bar, show and upglide, both null until set.
 */
package com.evterio.news.model.configmodel;

public class NavigationBarBean {

    private String show;
    private String upglide;
    public String getShow() {
        return show;
    }

    public String getUpglide() {
        return upglide;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setUpglide(String upglide) {
        this.upglide = upglide;
    }
}
