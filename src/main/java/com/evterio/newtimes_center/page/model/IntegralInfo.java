/*
 * Holds one scoring entry as plain fields with matching getters and setters and no other logic;
 * unset Strings read as null and unset ints as 0.
 */
package com.evterio.newtimes_center.page.model;

public class IntegralInfo {

    /**
     * activityScore is a String while score is an int; the two are stored separately and never
     * converted into each other here.
     */
    private String activityScore;
    private String ctime;
    /**
     * identityCheck and isCheck are ints here, unlike the String isCheck in ActionInfo, so checks
     * against them compare numbers.
     */
    private int identityCheck;
    private String cuserName;
    private String introduction;
    private int isCheck;
    private String name;
    /**
     * number and score accept any int, negative values included, with no range check.
     */
    private int number;
    private int score;
    /**
     * teamId is only stored and returned; nothing here resolves it.
     */
    private String teamId;
    private String thumbnail;

    public String getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(String activityScore) {
        this.activityScore = activityScore;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getIdentityCheck() {
        return identityCheck;
    }

    public void setIdentityCheck(int identityCheck) {
        this.identityCheck = identityCheck;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
