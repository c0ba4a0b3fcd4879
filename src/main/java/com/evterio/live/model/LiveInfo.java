/*
 * Holds a room's stream addresses, labels, image, status strings and review status as a mutable
 * bean with one getter and setter per field. Nothing is validated or derived: each setter stores
 * its argument as given and each getter returns it unchanged. A null therefore stays null, and the
 * list fields keep the caller's list instance.
 */
package com.evterio.live.model;

import java.util.List;

public class LiveInfo {
    /**
     * The three CHECK_STATUS strings are the expected values for checkStatus. setCheckStatus does
     * not restrict it to them, so any other string or null is stored as is.
     */
    public static final String CHECK_STATUS_PASS = "pass";//审核通过
    public static final String CHECK_STATUS_CHECKING = "check";//审核中
    public static final String CHECK_STATUS_REFUSE = "refuse";//审核未通过
    private String checkStatus;

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getId() {
        return id;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public String getListImg() {
        return listImg;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public List<MultiCamera> getLives() {
        return lives;
    }

    public String getPullStream() {
        return pullStream;
    }

    public String getPushStream() {
        return pushStream;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getLives.
     */
    public void setLives(List<MultiCamera> lives) {
        this.lives = lives;
    }

    public void setPullStream(String pullStream) {
        this.pullStream = pullStream;
    }

    public void setPushStream(String pushStream) {
        this.pushStream = pushStream;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * These fields are declared after the accessors, but their position has no effect. Each starts
     * as null until its setter is called.
     */
    private String id;
    private List<LabelBean> label;
    private String listImg;
    private String liveRoomId;
    private String liveStatus;
    private List<MultiCamera> lives;
    private String pullStream;
    private String pushStream;
    private String roomName;
}
