/*
 * Declares the callbacks of WishTeamDetailsPresenter's requests. Join and quit failures are split
 * between onErrorCode, for refusals that carry a code, and showMessage. Load failures use
 * onRequestFailed.
 */
package com.evterio.newtimes_center.page.wishteam.contract;

import com.evterio.newtimes_center.page.model.TeamMemberInfo;
import com.evterio.newtimes_center.page.model.WishTeamInfo;

import java.util.List;

/**
 * Contract of the team details page with WishTeamDetailsPresenter.
 */
public interface WishTeamDetailsContract {

    interface WishTeamDetailsView {
        void showTeamDetails(WishTeamInfo info);

        /** One page of members and the team's member total. */
        void showMembers(List<TeamMemberInfo> list, int count);

        /** Joining (add true) or leaving succeeded. */
        void onMembershipResult(boolean add);

        /** The server refused with a code, e.g. 1005: the user is not yet a volunteer. */
        void onErrorCode(int code, String message);

        void showMessage(String message);

        void onRequestFailed(String msg);
    }
}
