/*
 * A single-string bean, set and read through its accessors with no checks and no default value.
 */
package com.evterio.lingchuan.model;

/**
 * The comment settings of the config; state "1" sets the app's comment switch to "no", any
 * other state to "yes" (see SplashActivity).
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
