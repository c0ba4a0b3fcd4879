/*
 * The three amounts are strings, stored as given and never parsed here, so any sum or comparison
 * needs the caller to parse them. Each getter returns null until its setter runs.
 */
package com.evterio.live.model;

/** The anchor's income over the last 30 days, the last 7 days and yesterday. */
public class IncomesInfo {

    private String monthIncome;
    private String weekIncome;
    private String yesterdayIncome;

    public String getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(String monthIncome) {
        this.monthIncome = monthIncome;
    }

    public String getWeekIncome() {
        return weekIncome;
    }

    public void setWeekIncome(String weekIncome) {
        this.weekIncome = weekIncome;
    }

    public String getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(String yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }
}
