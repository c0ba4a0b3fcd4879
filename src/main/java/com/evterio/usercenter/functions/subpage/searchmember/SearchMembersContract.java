/*
 * Declares what SearchMembersPresenter reports to the invite screen: a page of matching users, the
 * outcome of one invitation, or that loading failed.
 */
package com.evterio.usercenter.functions.subpage.searchmember;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.bean.FansInfo;

import java.util.List;

/**
 * Inviting members: the presenter searches users by name and sends invitations; the view shows
 * the results.
 */
public class SearchMembersContract {

    public interface IView extends BaseView {
        void onMembersLoaded(List<FansInfo> members);

        void onInviteResult(boolean successful);

        void finishLoading(boolean isSuccessful);
    }
}
