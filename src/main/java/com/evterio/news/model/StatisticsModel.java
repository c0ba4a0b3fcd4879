/*
 * Holds three int counters, attention, pv and commentNums, each with a plain getter and setter.
 * Unset counters read as 0, and no setter checks for negative values.
 */
package com.evterio.news.model;

public class StatisticsModel {
    private int attention;
    private int pv;
    private int commentNums;

    public int getAttention() {
        return attention;
    }

    public int getPv() {
        return pv;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getCommentNums() {
        return commentNums;
    }

    public void setCommentNums(int commentNums) {
        this.commentNums = commentNums;
    }
}
