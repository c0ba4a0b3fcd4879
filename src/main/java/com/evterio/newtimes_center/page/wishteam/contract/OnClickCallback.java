/*
 * Declares the view TeamPresenter drives: a parsed page of teams on success, and onRequestFailed
 * with the message on failure.
 */
package com.evterio.newtimes_center.page.wishteam.contract;

import com.evterio.newtimes_center.page.model.WishTeamInfo;

import java.util.List;

/**
 * Contract of the volunteer-team list with TeamPresenter.
 */
public interface OnClickCallback {

    interface TeamView {
        void showTeamList(List<WishTeamInfo> result);

        void showMessage(String content);

        void onRequestFailed(String error);
    }
}
