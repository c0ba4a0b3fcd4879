/*
 * Declares the comment manager's view callbacks. onDeleteResult also reports the review call, and
 * onBanResult hands back the status that was asked for.
 */
package com.evterio.usercenter.functions.subpage.comment;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.usercenter.bean.CommentInfo;

import java.util.List;

/**
 * The comment manager: the presenter loads, reviews and deletes comments and bans commenters; the
 * view shows the results.
 */
public class CommentsManagerContract {

    public interface CommentsView extends BaseView {
        void onCommentsLoaded(List<CommentInfo> list);

        void onDeleteResult(boolean result);

        void onBanResult(boolean result, int status);

        void finishLoading(boolean result);

        void showMessage(String message);
    }
}
