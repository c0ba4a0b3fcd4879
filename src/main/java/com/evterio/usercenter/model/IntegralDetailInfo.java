/*
 * A bean for one row of the point details list, filled from the answer's data.results by
 * IntegralIncomePresenter and shown by its view.
 */
package com.evterio.usercenter.model;

/**
 * One entry of the integral details: the task type, the score earned, a remark and the time.
 */
public class IntegralDetailInfo {
    private int integralTaskType;
    /**
     * score is stored as the server sends it; no sign or range is enforced here.
     */
    private int score;
    private String remark;
    /**
     * ctime stays as the server's text.
     */
    private String ctime;

    public int getIntegralTaskType() {
        return integralTaskType;
    }

    public void setIntegralTaskType(int integralTaskType) {
        this.integralTaskType = integralTaskType;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }
}
