/*
 * Declares the callbacks PersonalPresenter drives: the loaded user record and a message for a
 * failed load, alongside the visibility switch for the apply entry.
 */
package com.evterio.newtimes_center.page.personal.personalhome;

import com.evterio.newtimes_center.page.model.UserInfoModel;

/**
 * Contract of the volunteer personal centre with PersonalPresenter.
 */
public interface PersonalContract {

    interface View2 {
        void showUserInfo(UserInfoModel info);

        /** canAddTeam 1 hides the apply-as-volunteer entry. */
        void setWishVisibility(int canAddTeam);

        void showMessage(String tips);
    }
}
