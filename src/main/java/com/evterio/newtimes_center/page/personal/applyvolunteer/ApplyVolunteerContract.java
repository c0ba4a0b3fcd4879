/*
 * Declares the callbacks of ApplyVolunteerPresenter's three requests. Every failure, whichever
 * request it came from, arrives in onFailed with the message that request reported.
 */
package com.evterio.newtimes_center.page.personal.applyvolunteer;

import com.evterio.newtimes_center.page.model.ServiceSkillInfo;

import java.util.List;

/**
 * Contract of the volunteer application form with ApplyVolunteerPresenter.
 */
public interface ApplyVolunteerContract {

    interface View2 {
        /** -1 not applied, 0 under review, 1 approved. */
        void onVolunteerStatus(int value);

        /** The skills (type "skill") or service types ("service"); refresh opens the picker. */
        void onServiceSkillLoaded(boolean refresh, String type, List<ServiceSkillInfo> list);

        void onApplySuccess();

        void onFailed(String errMsg);
    }
}
