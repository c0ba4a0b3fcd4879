/*
 * Declares the callback through which a room's replays tab receives each page of replays its
 * presenter loads.
 */
package com.evterio.live.mvp;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.VideoReviewBean;

import java.util.List;

/** A live room's replays tab. */
public interface VideoReviewContract {

    interface VideoReviewView extends BaseView {

        /** A page of the room's replays; null when it failed. */
        void showVideoReviews(List<VideoReviewBean> reviews);
    }
}
