/*
 * Holds one member of a team as parsed from the team-members reply. All four values are kept as
 * text.
 */
package com.evterio.newtimes_center.page.model;

/**
 * A volunteer of a team: name, avatar and activity score.
 */
public class TeamMemberInfo {

    /**
     * Identifies the member apart from the display name, which need not be unique.
     */
    private String userId;
    private String name;
    private String thumbnail;
    /**
     * Kept as text, so any sorting or arithmetic has to parse it first.
     */
    private String activityScore;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public String getActivityScore() {
        return activityScore;
    }

    public void setActivityScore(String activityScore) {
        this.activityScore = activityScore;
    }
}
