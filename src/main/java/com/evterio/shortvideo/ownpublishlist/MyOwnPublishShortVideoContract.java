/*
 * Declares what MyOwnPublishShortVideoPresenter tells the own-videos list: a message when a page
 * fails, and the page of videos, which also arrives as null after a failure.
 */
package com.evterio.shortvideo.ownpublishlist;

import com.evterio.base.business.model.DynamicInfo;

import java.util.List;

/**
 * What the list of an account's own short videos is told by {@link MyOwnPublishShortVideoPresenter}.
 */
public interface MyOwnPublishShortVideoContract {

    interface MyOwnPublishShortVideoView {

        /** A page could not be loaded; the message says why. */
        void showMessage(String message);

        /** A page of videos; null or empty when the page had none. */
        void showVideoList(List<DynamicInfo> dynamicInfos);
    }
}
