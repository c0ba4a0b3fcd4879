/*
 * Adds nothing; every ShareView callback is a LiveCameraView callback as well.
 */
package com.evterio.live.mvp;

/** The pre-live preview's view under the name its share part gives it. */
public interface ShareView {

    interface ViewCallback extends LiveCameraView.ViewCallback {
    }
}
