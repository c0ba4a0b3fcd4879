/*
 * Declares the view callbacks for a circle's manage menu: one count for each pending kind, plus
 * finishLoading to end the loading state.
 */
package com.evterio.usercenter.functions;

import com.evterio.base.mvp.baseui.BaseView;

/**
 * A circle's manage menu: the presenter asks for the counts of dynamics and comments waiting for
 * review, the view puts them on the rows.
 */
public class FunctionsManagerContract {

    public interface ManagerView extends BaseView {
        void showDynamicCount(int count);

        void showCommentCount(int count);

        void finishLoading(boolean success);
    }
}
