/*
 * A bean for one leaderboard row, built by RankingListPresenter from each element of the answer's
 * data array.
 */
package com.evterio.usercenter.model;

/**
 * A fan on the integral ranking list.
 */
public class RankingFansInfo {
    private String name;
    private String thumbnail;
    /**
     * Rows are never sorted here by this value; their order is the order of the answer's array.
     */
    private int integralScore;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getIntegralScore() {
        return integralScore;
    }

    public void setIntegralScore(int integralScore) {
        this.integralScore = integralScore;
    }
}
