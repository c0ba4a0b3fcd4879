/*
 * Plain holder of a pager tab's title and page type; until their setters run, the title is null
 * and the type 0.
 */
package com.evterio.seedingmaster.model;

/**
 * A tab of a pager: its title and the type of page it shows.
 */
public class TabInfo {
    private String title;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
