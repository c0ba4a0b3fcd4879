/*
 * Declares the calls a video detail presenter makes on its screen, one for each piece of state it
 * loads or changes.
 */
package com.evterio.news.page.videodetail;

import com.evterio.base.business.model.ContentDetailModel;
import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.news.model.StatisticsModel;

/**
 * What the video detail presenter tells its screen.
 */
public interface VideoDetailContract {

    interface VideoDetailView extends BaseView {
        void onContentDetail(ContentDetailModel contentDetail);

        void onStatistics(StatisticsModel statistics);

        void onPlayCount(int count);

        void onCollectState(boolean collected);

        /**
         * count is the like total to show next to the new state.
         */
        void onLikeState(boolean liked, int count);

        void onFollowState(boolean followed);

        /**
         * delta is added to the shown fans count (+1 on follow, -1 on unfollow).
         */
        void onFansCountChanged(int delta);

        /**
         * Tells the screen whether commenting is open for this content.
         */
        void onCommentEnabled(boolean enabled);

        void onPublishError(String message);

        void showCollectAnim();

        void showLikeAnim();

        void showMessage(String message);
    }
}
