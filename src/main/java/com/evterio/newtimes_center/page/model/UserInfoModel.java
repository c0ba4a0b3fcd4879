/*
 * Holds the user record that PersonalPresenter binds from the response's data object with
 * fastjson, filling it through the setters. The nested bean carries one centre's totals, so a user
 * active at two centres has two entries in the list.
 */
package com.evterio.newtimes_center.page.model;

import java.util.List;

/**
 * The signed-in user as the centre sees them: whether they are a volunteer ("yes"/"no") and their
 * points and service hours at each centre.
 */
public class UserInfoModel {

    private String isVolunteer;
    /**
     * One entry per centre. It stays null when the response has no statisticInfo key, so readers
     * must check it before iterating.
     */
    private List<StatisticInfoBean> statisticInfo;

    public String getIsVolunteer() {
        return isVolunteer;
    }

    public void setIsVolunteer(String isVolunteer) {
        this.isVolunteer = isVolunteer;
    }

    public List<StatisticInfoBean> getStatisticInfo() {
        return statisticInfo;
    }

    public void setStatisticInfo(List<StatisticInfoBean> statisticInfo) {
        this.statisticInfo = statisticInfo;
    }

    /** Points and service hours of the user at one centre (companyId). */
    public static class StatisticInfoBean {

        private String companyId;
        /**
         * These are primitives, so a centre entry that lacks score or joinHours reads as 0 rather
         * than null.
         */
        private int score;
        private int joinHours;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getJoinHours() {
            return joinHours;
        }

        public void setJoinHours(int joinHours) {
            this.joinHours = joinHours;
        }
    }
}
