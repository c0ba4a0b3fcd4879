/*
 * Declares the callbacks DynamicDetailPresenter makes on the dynamic-detail screen; each comes
 * from a network answer, and only while the view is attached.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.seedingmaster.model.CircleListInfo;

import java.util.List;

/**
 * Dynamic detail: the presenter loads the dynamic, its comments and its circle, and reports a
 * comment; the view shows the results.
 */
public class DynamicDetailContract {

    public interface DynamicDetailView extends BaseView {
        void onDetailLoaded(ContentDetailModel contentDetailModel);

        /** A page of comments (null or empty past the end) and the total count. */
        void onCommentsLoaded(List<CommentInfo> comments, int sum);

        void onSubmitResult(String message, boolean success);

        /**
         * Gets the server's message or the network error text. DynamicDetailPresenter also sends
         * network failures of the comment request here.
         */
        void onLoadFailed(String error);

        /** The circle of the dynamic; null when it could not be loaded. */
        void onCompanyLoaded(CircleListInfo circleListInfo);
    }
}
