/*
 * Declares the view type ShortVideoDetailTabPresenter is bound to.
 */
package com.evterio.shortvideo.detailtab;

import com.evterio.base.mvp.baseui.BaseView;

/**
 * The two-page short-video screen; its presenter asks nothing of it beyond {@link BaseView}.
 */
public interface ShortVideoDetailTabContract {

    interface View extends BaseView {
    }
}
