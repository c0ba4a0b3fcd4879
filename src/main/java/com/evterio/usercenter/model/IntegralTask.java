/*
 * Plain data holder for an integral task summary: two int counters, sum and total, and a list of
 * daily task entries, each described by DailyTasksBean. It has no logic, and values arrive only
 * through the setters.
 */
package com.evterio.usercenter.model;

import java.util.List;

public class IntegralTask {

    private int sum;
    private int total;
    private List<DailyTasksBean> dailyTasks;

    /**
     * Returns the list as stored, or null if it was never set.
     */
    public List<DailyTasksBean> getDailyTasks() {
        return dailyTasks;
    }

    public int getSum() {
        return sum;
    }

    public int getTotal() {
        return total;
    }

    public void setDailyTasks(List<DailyTasksBean> dailyTasks) {
        this.dailyTasks = dailyTasks;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One daily task: a type code, score and sumLimit as ints, a completion flag, and onceScore
     * kept as a String, so callers must parse it before doing arithmetic with it.
     */
    public static class DailyTasksBean {

        private int integralTaskType;
        private String onceScore;
        private int score;
        private int sumLimit;
        private boolean complete;

        public int getIntegralTaskType() {
            return integralTaskType;
        }

        public String getOnceScore() {
            return onceScore;
        }

        public int getScore() {
            return score;
        }

        public int getSumLimit() {
            return sumLimit;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public void setIntegralTaskType(int integralTaskType) {
            this.integralTaskType = integralTaskType;
        }

        public void setOnceScore(String onceScore) {
            this.onceScore = onceScore;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSumLimit(int sumLimit) {
            this.sumLimit = sumLimit;
        }
    }
}
