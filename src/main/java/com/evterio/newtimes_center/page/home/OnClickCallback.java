/*
 * Declares the callbacks that NewTimesHomePresenter calls on the centre home page; each is called
 * only while the page is attached as the presenter's view.
 */
package com.evterio.newtimes_center.page.home;

import com.evterio.base.mvp.baseui.BaseView;
import com.evterio.news.model.configmodel.ConfigModel;

/**
 * Contract of the centre's home page with its presenter.
 */
public interface OnClickCallback {

    /** What the home page is told: the page config, the source-name reply body, or an error. */
    interface Callback extends BaseView {
        void onConfigLoaded(ConfigModel configModel);

        void onSourceLoaded(String resBodyStr);

        void onError(String error);
    }
}
