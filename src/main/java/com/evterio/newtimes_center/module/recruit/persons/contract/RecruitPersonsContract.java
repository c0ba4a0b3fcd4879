/*
 * Declares the three calls the recruiting-activity list screen accepts: a page of activities, a
 * message to show, and a failure text.
 */
package com.evterio.newtimes_center.module.recruit.persons.contract;

import com.evterio.newtimes_center.page.model.ActionInfo;

import java.util.List;

/**
 * Contract of the recruiting-activity list with RecruitPersonsPresenter.
 */
public interface RecruitPersonsContract {

    interface RecruitPersonsView {
        void showActivityList(List<ActionInfo> activityList);

        void showMessage(String message);

        /**
         * Gets the text that NewTimesCallback passes to onFailed, which can be empty or null.
         */
        void onRequestFailed(String msg);
    }
}
