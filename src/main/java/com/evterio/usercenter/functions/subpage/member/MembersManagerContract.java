/*
 * Declares what MembersManagerPresenter reports to the member screen. The presenter calls these
 * methods from its network callbacks, and only while a view is attached.
 */
package com.evterio.usercenter.functions.subpage.member;

import com.evterio.base.business.model.MemberModel;
import com.evterio.base.mvp.baseui.BaseView;

import java.util.List;

/**
 * Member management: the presenter loads members and invitations, bans, unbans and removes
 * members; the view shows the results.
 */
public class MembersManagerContract {

    public interface MembersView extends BaseView {
        void onMembersLoaded(List<MemberModel> members);

        void onMemberRemoved(boolean removeSuccess);

        /**
         * speakStatus is 1 when the member may speak and 0 when banned, matching the values
         * MembersManagerPresenter sends.
         */
        void onSpeakStatusChanged(int speakStatus);

        void finishLoading(boolean success);

        void showMessage(String msg);
    }
}
