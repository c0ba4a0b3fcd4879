/*
 * Declares the view side of the scene tab: ScenePresenter hands it each page of posts, and the
 * error text through BaseView's showError.
 */
package com.evterio.live.presenter;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.live.model.SceneBean;

import java.util.List;

/** A live room's scene tab. */
public interface SceneContract {

    interface SceneView extends BaseView {

        /** A page of the room's scene posts; null when it failed. */
        void showSceneList(List<SceneBean> scenes);
    }
}
