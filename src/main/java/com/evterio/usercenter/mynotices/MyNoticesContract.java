/*
 * Declares the invitations screen view. MyNoticesPresenter reports a page, a failed load or an
 * accepted invitation, and uses BaseView's hideLoading and showError when accepting fails.
 */
package com.evterio.usercenter.mynotices;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.bean.CircleModel;

import java.util.List;

/**
 * My notices (circle invitations): the presenter loads a page and accepts an invitation.
 */
public class MyNoticesContract {

    public interface View extends BaseView {
        /** One page of invitations; null or empty when there are none. */
        void showNotices(List<CircleModel> noticesList);

        void finishLoading(boolean success);

        /** The invitation the user agreed to was accepted; it leaves the list. */
        void onDeleteSuccess();
    }
}
