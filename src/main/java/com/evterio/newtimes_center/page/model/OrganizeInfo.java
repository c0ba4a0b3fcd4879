/*
 * Holds one entry of the signed-in user's team list as parsed from a reply: the user's status
 * number and the team itself.
 */
package com.evterio.newtimes_center.page.model;

/**
 * A team the signed-in user belongs to or applied to, with the user's status in it.
 */
public class OrganizeInfo {

    private int status;
    /**
     * The team's own details.
     */
    private WishTeamInfo team;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public WishTeamInfo getTeam() {
        return team;
    }

    public void setTeam(WishTeamInfo team) {
        this.team = team;
    }
}
