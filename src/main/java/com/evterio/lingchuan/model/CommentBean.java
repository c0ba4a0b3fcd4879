package com.evterio.lingchuan.model;

/**
 * The comment settings of the config; state "1" means comments are on.
 */
public class CommentBean {
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
