/*
 * Declares the two callbacks NoteListPresenter makes on the dynamics-list screen, one for the
 * member row and one for a page of dynamics.
 */
package com.evterio.seedingmaster.page.newmaster.notelist;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.MemberModel;
import com.evterio.base.mvp.baseui.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle's dynamics list: the presenter loads the top members and a page of dynamics; the view
 * shows them.
 */
public class NoteListContract {

    /**
     * Members and dynamics arrive separately, in whatever order their requests answer.
     */
    public interface NoteListView extends BaseView {
        /** The top members; null when they could not be loaded. */
        void showMemberList(List<MemberModel> list);

        /** A page of dynamics; null when it could not be loaded. */
        void showDynamicList(ArrayList<DynamicInfo> list);
    }
}
