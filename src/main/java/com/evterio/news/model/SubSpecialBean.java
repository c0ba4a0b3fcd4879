/*
 * A JSON holder of a sub-topic's id, name and one flag, with no logic.
 */
package com.evterio.news.model;

/**
 * A sub-topic of a topic; total marks the "all" tab.
 */
public class SubSpecialBean {
    private String subId;
    private String subName;
    /**
     * A primitive boolean, so a missing key reads as false and cannot be told apart from an
     * explicit false; isTotal is its JavaBean getter.
     */
    private boolean total;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public boolean isTotal() {
        return total;
    }

    public void setTotal(boolean total) {
        this.total = total;
    }
}
