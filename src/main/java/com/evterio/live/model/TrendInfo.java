/*
 * The two lists pair by index: yData.get(i) is the value for day xData.get(i). Nothing here checks
 * that their sizes match.
 */
package com.evterio.live.model;

import java.util.List;

/** A daily trend: the days (x) and the value of each day (y). */
public class TrendInfo {

    private List<String> xData;
    private List<String> yData;

    public List<String> getxData() {
        return xData;
    }

    public void setxData(List<String> xData) {
        this.xData = xData;
    }

    public List<String> getyData() {
        return yData;
    }

    public void setyData(List<String> yData) {
        this.yData = yData;
    }
}
