/*
 * Declares the one callback ShortVideoDetailPresenter makes beyond BaseView.
 */
package com.evterio.shortvideo.detail;

import com.evterio.base.mvp.baseui.BaseView;

/**
 * The short-video detail page and what its presenter tells it.
 */
public interface ShortVideoDetailContract {

    interface ShortVideoDetailView extends BaseView {
        /** Following the video's author succeeded. */
        void showFocusAnimation();
    }
}
