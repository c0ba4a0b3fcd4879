/*
 * Declares the two outcomes MyActionPresenter reports: a loaded page of activities, or an error
 * message for the failed request.
 */
package com.evterio.newtimes_center.page.personal.myaction;

import com.evterio.newtimes_center.page.model.ActionInfo;

import java.util.List;

/**
 * Contract of "my activities" with MyActionPresenter.
 */
public interface MyActionContract {

    interface ActionListView {
        void showList(List<ActionInfo> list);

        void showError(String msg);
    }
}
