/*
 * One send of a gift. The six-argument constructor fixes its ids, names, image and stay. The
 * running total lives in theGiftCount, the only field with a setter.
 */
package com.evterio.live.model;

/** A gift a user sent in a live room, as the gift row shows it; sends of the same gift by one user add up. */
public class SendGiftBean implements Cloneable {
    private int theGiftId;
    private int theUserId;
    private String giftName;
    private String userName;
    private int giftImg;
    private int theSendGiftSize;
    private int theGiftCount;
    private long theGiftStay;

    public SendGiftBean() {
    }

    /** One send of a gift, which stays on screen for theGiftStay milliseconds. */
    public SendGiftBean(int theGiftId, int theUserId, String userName, String giftName, int giftImg, long theGiftStay) {
        this.theGiftId = theGiftId;
        this.theUserId = theUserId;
        this.userName = userName;
        this.giftName = giftName;
        this.giftImg = giftImg;
        this.theGiftStay = theGiftStay;
        // Each send counts as one. theGiftCount is not set here, so it stays 0 until
        // setTheGiftCount is called.
        this.theSendGiftSize = 1;
    }

    public int getTheGiftId() {
        return theGiftId;
    }

    public int getTheUserId() {
        return theUserId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getUserName() {
        return userName;
    }

    public int getGiftImg() {
        return giftImg;
    }

    /** How many this send gave. */
    public int getTheSendGiftSize() {
        return theSendGiftSize;
    }

    /** How many of this gift the user gave so far. */
    public int getTheGiftCount() {
        return theGiftCount;
    }

    public void setTheGiftCount(int theGiftCount) {
        this.theGiftCount = theGiftCount;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
