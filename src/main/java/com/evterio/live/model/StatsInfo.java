/*
 * Holds like, reward and viewer totals. likeNum and viewersNum are ints starting at 0, while
 * rewardFansNum is a String that starts null and is stored unparsed, so arithmetic on it needs
 * conversion first.
 */
package com.evterio.live.model;

public class StatsInfo {

    private int likeNum;//点赞数量
    private String rewardFansNum;//打赏总数
    private int viewersNum;//访问量

    public int getLikeNum() {
        return likeNum;
    }

    public String getRewardFansNum() {
        return rewardFansNum;
    }

    public int getViewersNum() {
        return viewersNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setRewardFansNum(String rewardFansNum) {
        this.rewardFansNum = rewardFansNum;
    }

    public void setViewersNum(int viewersNum) {
        this.viewersNum = viewersNum;
    }

}
