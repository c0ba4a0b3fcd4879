/*
 * Declares the callbacks OnlineOrderPresenter makes: the loaded service types with the caller's
 * picker flag, a successful submit, and any failed request as a message.
 */
package com.evterio.newtimes_center.page.needsorder.contract;

import com.evterio.newtimes_center.page.model.ServiceSkillInfo;

import java.util.List;

/**
 * Contract of the need-order form with OnlineOrderPresenter.
 */
public interface OnlineOrderContract {

    interface OnlineOrderView {
        /** The service types arrived; obtain tells whether the picker should open now. */
        void onServiceSkillsLoaded(boolean obtain, List<ServiceSkillInfo> data);

        void onSubmitSuccess();

        void showMessage(String message);
    }
}
