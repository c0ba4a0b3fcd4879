/*
 * Declares the callbacks of a circle's member ranking view: a page of members or its failure
 * message, and the outcome of a follow toggle. A success gives the new state with a position, and
 * a failure gives only which direction failed.
 */
package com.evterio.seedingmaster.page.newmaster.allmaster.mvplist;

import com.evterio.base.business.model.MemberModel;
import com.evterio.base.mvp.baseui.BaseView;

import java.util.List;

/**
 * Member ranking of a circle: the presenter loads a page of members and follows or unfollows one;
 * the view shows the results.
 */
public class MastersContract {

    public interface MastersView extends BaseView {
        /** A page of members; null or empty when the page could not be loaded or is past the end. */
        void onListLoaded(List<MemberModel> dataList);

        void onListFailed(String errorMsg);

        /** true when a follow failed, false when an unfollow failed. */
        void onAttentionFailed(boolean result);

        void onAttentionChanged(boolean isAttention, int position);
    }
}
