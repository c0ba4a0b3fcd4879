/*
 * A one-field bean; the colour stays a string, and parsing it is up to the caller.
 */
package com.evterio.lingchuan.model;

/**
 * The navigation bar settings of the config: the selected-tab colour.
 */
public class NavigationBarBean {
    private String color;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
