/*
 * Declares what one circle's page view must handle; each answer has its own callback, and a null
 * argument marks data that could not be loaded.
 */
package com.evterio.seedingmaster.page.circlehome.newhotdynamic;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.seedingmaster.model.CircleListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One circle's page: the presenter loads the circle, the user's membership, the top members and
 * the dynamics, and joins or quits the circle; the view shows the answers.
 */
public class CircleDynamicsContract {

    /**
     * CircleDynamicsPresenter always sends enable as the opposite of isMember, and sends -1 as a
     * join or quit code when the answer has no readable code. A failed join or quit request
     * reaches only showMessage.
     */
    public interface View2 extends BaseView {
        /** The circle's settings; null when they could not be loaded. */
        void onCircleInfoLoaded(CircleListInfo info);

        /**
         * Whether the user belongs to the circle, whether the user may still join it (not a
         * member yet), and the user's speak status (0 muted).
         */
        void onMemberStateLoaded(boolean isMember, boolean enable, int hasMemberState);

        /** The top members; null when they could not be loaded. */
        void onMembersLoaded(List<MemberModel> dataList);

        /** A page of dynamics; null when the answer carried none. */
        void onDynamicsLoaded(ArrayList<DynamicInfo> dynamicInfos);

        /** The dynamics request failed. */
        void onLoadFailed(String errorMsg);

        /** The server's code for a join request, 0 when the user joined. */
        void onJoinResult(int tag);

        /** The server's code for a quit request, 0 when the user left. */
        void onQuitResult(int state);

        /**
         * Receives the server's message for a join or quit answer whose code is not 0, or a fixed
         * text when the answer has none or the request failed.
         */
        void showMessage(String errorTips);
    }
}
