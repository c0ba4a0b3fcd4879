/*
 * Declares the preview's callbacks: whether the room opened, and the result of starting the live.
 */
package com.evterio.live.mvp;

import com.evterio.base.mvp.baseui.BaseView;

/** What the pre-live camera preview is told by {@link LiveCameraPresenter}. */
public interface LiveCameraView {

    interface ViewCallback extends BaseView {
        /** The room was opened (true) or could not be (false); the live then starts. */
        void onShareChecked(boolean isOK);

        void onStartLiveResult(boolean isOK);
    }
}
