/*
 * Holds a fan's public profile as plain fields with getters and setters, with no checks or derived
 * values. Unset ints read as zero and unset strings read as null.
 */
package com.evterio.live.model;

public class FansInfo {

    /**
     * Stored as a raw int; no mapping to a gender value is defined here.
     */
    private int gender;
    private int likeNum;
    private String name;
    /**
     * roomNum, likeNum and the two volume counters are independent ints; nothing here links or
     * bounds them.
     */
    private int roomNum;
    private String thumbnail;
    /**
     * userDesc and thumbnail stay null until set.
     */
    private String userDesc;
    private int volumeOfAttention;
    private int volumeOfFollowed;

    public int getGender() {
        return gender;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getName() {
        return name;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public int getVolumeOfAttention() {
        return volumeOfAttention;
    }

    public int getVolumeOfFollowed() {
        return volumeOfFollowed;
    }

    /**
     * Stores any int, including values outside any expected set.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public void setVolumeOfAttention(int volumeOfAttention) {
        this.volumeOfAttention = volumeOfAttention;
    }

    public void setVolumeOfFollowed(int volumeOfFollowed) {
        this.volumeOfFollowed = volumeOfFollowed;
    }
}
