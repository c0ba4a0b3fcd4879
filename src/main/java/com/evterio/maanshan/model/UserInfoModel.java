/*
 * A plain holder for one int status, set and read through its getter and setter.
 */
package com.evterio.maanshan.model;

/** A fan's account state as the server gives it; status 1 means the user may speak. */
public class UserInfoModel {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
