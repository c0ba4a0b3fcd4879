/*
 * Contract for a content detail screen: the presenter loads the item and its comments, posts
 * comments and records views, and the view receives each outcome. Comment loading and comment
 * posting report failure through their success methods, using null or false, rather than through
 * separate failure methods.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.mvp.baseui.BaseView;

import java.util.ArrayList;

public class DynamicDetailConstant {
    interface IDynamicDetailPresenter{
        void queryComments(String params);
        void queryContentByDocId(String id);
        void addComment(String params);
        void addPv(String contentId, String circleId, String userId);
    }

    interface DynamicDetailView extends BaseView{
        void queryDetailSuccess(ContentDetailModel info);
        void queryDetailFailed(String message);
        void queryCommentsSuccess(ArrayList<CommentInfo> comments);
        void addCommentSuccess(String interactStatus, boolean success);
    }
}
