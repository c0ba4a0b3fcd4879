/*
 * Describes one team as TeamPresenter's list pages and WishTeamDetailsPresenter's details request
 * deliver it. fastjson fills each field through its setter, so the setter names fix which response
 * keys are read.
 */
package com.evterio.newtimes_center.page.model;

import java.util.List;

/**
 * A volunteer team: name, logo, introduction, member count, responsible users, and the signed-in user's status in it (-1 not joined, 0 pending, 1 member).
 */
public class WishTeamInfo {

    private String teamId;
    private String name;
    private String thumbnail;
    private String introduction;
    /**
     * Member total as the server reported it. Nothing shown here updates it when the user joins or
     * leaves, so it changes only when the team is loaded again.
     */
    private int number;
    /**
     * A plain int holding the -1, 0 or 1 codes described above. A successful join or quit through
     * WishTeamDetailsPresenter does not change it; the view only gets onMembershipResult.
     */
    private int status;
    private List<TeamMemberInfo> responsibleUsers;

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TeamMemberInfo> getResponsibleUsers() {
        return responsibleUsers;
    }

    public void setResponsibleUsers(List<TeamMemberInfo> responsibleUsers) {
        this.responsibleUsers = responsibleUsers;
    }
}
