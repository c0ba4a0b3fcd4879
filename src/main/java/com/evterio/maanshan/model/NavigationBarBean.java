/*
 * Two String flags, show and upglide, each with a getter and setter; nothing here interprets their
 * values.
 */
package com.evterio.maanshan.model;

public class NavigationBarBean {
    private String show;
    private String upglide;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getUpglide() {
        return upglide;
    }

    public void setUpglide(String upglide) {
        this.upglide = upglide;
    }
}
