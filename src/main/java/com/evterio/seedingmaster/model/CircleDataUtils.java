/*
 * Holds three fixed circle-list labels as shared constants, plus a mutable circle id and an exit
 * flag that starts false.
 */
package com.evterio.seedingmaster.model;

/**
 * 圈子
 */
public class CircleDataUtils {
    /**
     * 全部圈子
     */
    public static final String ALL_CIRCLE = "全部圈子";

    public static final String MINE_CIRCLE = "我的圈子";

    public static final String SEARCH_CIRCLE = "搜索圈子";
    /**
     * 圈子id
     */
    private String circleId;
    /**
     * 是否退出圈子,true-退出
     */
    private boolean isExitCircle;

    public String getCircleId() {
        return circleId;
    }

    public boolean isExitCircle() {
        return isExitCircle;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    /**
     * The property is named exitCircle in the getter and setter, while the field keeps the is
     * prefix as isExitCircle.
     */
    public void setExitCircle(boolean exitCircle) {
        isExitCircle = exitCircle;
    }
}
